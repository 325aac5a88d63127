package app.mode

import java.io.Serializable

/**
 * One look-alike of a celeb scan: the avatar's id and its similarity in percent.
 */
data class PredictionItem(val avatarId: String, val percent: Int) : Serializable

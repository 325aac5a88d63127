/*
 * Empty function object for alerts whose button needs no follow-up.
 */
package utils

/**
 * A dialog action that does nothing: the alert just closes.
 */
class NoOpAction : () -> Unit {
    override fun invoke() {}
}

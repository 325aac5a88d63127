/*
 * Every call opens the same private file by name, so all callers read and write one store.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file (scan days and counts, the rated flag). */
object SharedUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("facer_prefs", Context.MODE_PRIVATE)
}

/*
 * Unchecked exception base that keeps a reference to the fragment involved in the failure.
 */
package app.belvidor

import androidx.fragment.app.Fragment

abstract class FragmentException internal constructor(
        val fragment: Fragment,
        message: String?
) : RuntimeException(message)

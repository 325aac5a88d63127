/*
 * Exception for a reused fragment; its message names the fragment and its previous ID.
 */
package app.belvidor

import androidx.fragment.app.Fragment

class ReusedFragmentException(fragment: Fragment, previousFragmentId: String) :
    FragmentException(fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")

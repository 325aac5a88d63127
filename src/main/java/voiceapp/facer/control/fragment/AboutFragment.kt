/*
 * Inflates the fragment_about layout as the fragment's view without attaching it to the container,
 * and adds no other behavior.
 */
package voiceapp.facer.control.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.preview.BaseFragment
import voiceapp.facer.R

class AboutFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }
}

package app.preview

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import voiceapp.facer.R
import voiceapp.facer.control.fragment.ResultFragment

/** The toolbar menu of the result screens: share the result. */
class ResultMenuProvider(private val fragment: ResultFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_result, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_result_share) {
            fragment.shareImage()
            return true
        }
        return false
    }
}

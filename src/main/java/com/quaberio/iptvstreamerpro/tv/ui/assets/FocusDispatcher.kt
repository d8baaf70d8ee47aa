/*
 * Routes focus changes from several views to the fragment that owns them, chosen by the integer
 * type given at construction. Type 0 forwards to the movie fragment and 1 to the settings
 * fragment. Any other value treats the fragment as the search fragment and closes the soft
 * keyboard when focus is lost.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.quaberio.iptvstreamerpro.tv.ui.home.SettingsFragment
import com.quaberio.iptvstreamerpro.tv.ui.search.SearchFragment

// Focus listener shared by several fragments; type selects which fragment handles the change.
class FocusDispatcher(val type: Int, val fragment: Fragment) : View.OnFocusChangeListener {
    
    /**
     * The fragment's class must match type, or the cast throws ClassCastException on the first
     * focus change.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                MovieFragment.onMovieFocusChanged(fragment as MovieFragment, hasFocus)
            }
            1 -> {
                SettingsFragment.onXmltvFocusChanged(fragment as SettingsFragment, hasFocus)
            }
            else -> {
                val searchFragment = fragment as SearchFragment
                // Hide the soft keyboard once the search field loses focus
                if (!hasFocus) {
                    val manager = searchFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(v?.windowToken, 0)
                }
            }
        }
    }
}

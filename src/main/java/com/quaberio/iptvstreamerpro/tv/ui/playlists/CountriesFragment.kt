/*
 * Shows the file names in a country-flag directory so the user can pick one as the icon of the
 * playlist passed in the navigation arguments. onCreateView shows a spinner and lists the
 * directory on an IO coroutine. It sorts the names with PrefixIgnoringComparator, then on the main
 * thread hands them to CountryAdapter, hides the spinner, and shows an error if nothing was found.
 * onSelectCountry, called by the adapter, writes the chosen name into the playlist argument and
 * goes back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.tv.adapters.CountryAdapter
import com.quaberio.iptvstreamerpro.utils.CountryFlagsUtils
import com.kaopiz.kprogresshud.KProgressHUD
import app.binding.CountriesBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CountrySelectListener
import java.io.File
import kotlin.collections.sortWith

class CountriesFragment : Fragment(), CountrySelectListener {

    private val args: CountriesFragmentArgs by navArgs()
    private var _binding: CountriesBinding? = null
    /**
     * Nullable instead of force-unwrapped, because the asynchronous flag lookup can finish after
     * onDestroyView. The safe calls then skip the view work.
     */
    private val binding get() = _binding

    private lateinit var countriesAdapter: CountryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CountriesBinding.inflate(inflater, container)

        binding?.recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@CountriesFragment.context)
        }

        val progressHud =  (activity)?.let {
            val hud = createHud(it, 14, it)
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            hud
        }

        CoroutineScope(Dispatchers.IO).launch {

            // When the callback gets a null path, the name list stays empty and the error message
            // is shown below.
            CountryFlagsUtils.requestCountryFlagsPath(context) { countryFlagsPath ->
                val countryFlagsFilenames: ArrayList<String> = ArrayList()

                if (countryFlagsPath != null) {
                    val countryFlagsDirectory = countryFlagsPath.let { File(it) }
                    // walk() also yields the directory itself, which is skipped, and nested
                    // entries, whose names are collected too.
                    countryFlagsDirectory.walk()
                        .filter { file: File -> file != countryFlagsDirectory }
                        .forEach { file: File -> countryFlagsFilenames.add(file.name) }

                    // Sorting is skipped for zero or one name, since there is nothing to order.
                    if (countryFlagsFilenames.size > 1) {
                        val comparator = PrefixIgnoringComparator()
                        countryFlagsFilenames.sortWith(comparator)
                    }
                }
                CoroutineScope(Dispatchers.Main).launch {

                    // The adapter is attached even when the list is empty, leaving the screen
                    // blank under the error message.
                    countriesAdapter = CountryAdapter(countryFlagsFilenames, context, this@CountriesFragment)
                    binding?.recyclerView?.adapter = countriesAdapter

                    KProgressHUDUtility.dismissHud(progressHud, activity)

                    if (countryFlagsFilenames.isEmpty()) {
                        activity?.let {
                            KProgressHUDUtility.showError(it.getString(R.string.error_something_went_wrong), it)
                        }
                    }
                }
            }
        }

        // Safe to unwrap here because _binding was set at the top of this method.
        return binding!!.root
    }

    override fun onSelectCountry(country: String?) {
        val playlistTO = args.playlist
        // Changes the argument's playlist object in place: it marks the icon as a system icon and
        // stores the flag file name as iconUrl. Nothing is saved here.
        playlistTO.isSystemIcon = true
        playlistTO.iconUrl = country
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

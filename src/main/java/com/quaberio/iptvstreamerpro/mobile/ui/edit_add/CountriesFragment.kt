/*
 * Lists the flag image files from a flags directory so the user can pick one as a playlist icon.
 * createDetailView sets up the list with an empty CountryAdapter and a progress HUD, then resolves
 * the directory from a background coroutine. Inside that callback the file names are collected and
 * sorted, and the adapter is refilled on the main thread. configureMenu connects the search box to
 * the same adapter for filtering. onItemClick writes the choice onto the PlaylistTO from the
 * navigation arguments and goes back.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CountryAdapter
import listeners.OnItemClickListener
import transitions.MotionTransition
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.KProgressHUDUtility
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.utils.CountryFlagsUtils
import com.quaberio.iptvstreamerpro.utils.SearchFilterListener
import com.kaopiz.kprogresshud.KProgressHUD
import kotlin.io.FileWalkDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.io.File

class CountriesFragment : DetailFragment(), OnItemClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val args : CountriesFragmentArgs by navArgs()
    private lateinit var mRecycler: RecyclerView
    private var searchView: SearchView? = null
    /**
     * Taken from the navigation arguments; onItemClick writes the chosen icon onto this object,
     * and does nothing while it is null.
     */
    private var playlist: PlaylistTO? = null
    /**
     * Created with an empty list and later filled by the loading callback, and also used by the
     * search filter, so both must refer to this one instance.
     */
    private var countriesAdapter: CountryAdapter? = null

    override fun createDetailView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_countries, container, false)
        mRecycler = root.findViewById(R.id.countries_recycler)!!
        enterTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        playlist = args.playlist
        mRecycler.setHasFixedSize(true)
        mRecycler.layoutManager = LinearLayoutManager(context)
        // Without an attached activity no HUD is created, and null is what later reaches
        // dismissHud.
        val hud: KProgressHUD? = activity?.let {
            val progressHud = createHud(it, 14, it)
            configureHud(progressHud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            progressHud
        }
        countriesAdapter = CountryAdapter(ArrayList(), requireContext(), this@CountriesFragment)
        mRecycler.adapter = countriesAdapter
        val currentHUD = hud
        // The directory lookup and the file listing run inside this IO coroutine's callback, not
        // on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            CountryFlagsUtils.requestCountryFlagsPath(context) { result: String? ->
                val model = ArrayList<String>()
                // A null path leaves the list empty, which ends in the error message below.
                if (result != null) {
                    model.apply {
                        // Only the files directly inside the flags directory are added; the
                        // directory itself and anything in subfolders are skipped.
                        File(result).walk(FileWalkDirection.TOP_DOWN).maxDepth(1).filter { it.isFile }.forEach {
                            model.add(it.name)
                        }
                        // Lists of zero or one name are left as they are; longer lists are ordered
                        // by IgnorePrefixComparator.
                        if(model.size > 1)
                            model.sortWith(IgnorePrefixComparator())
                    }
                }
                // Run in main thread because we are working with UI elements
                CoroutineScope(Dispatchers.Main).launch {
                    val adapter =
                        countriesAdapter
                    // The full sorted list replaces the adapter's contents in one call.
                    adapter?.replaceCountries(model)

                    KProgressHUDUtility.dismissHud(
                        currentHUD,
                        activity
                    )

                    // Both a null path and a directory with no files reach here, e.g. zero files
                    // gives an empty list, so the HUD is dismissed and then the error is shown.
                    if (model.isEmpty()) {
                        activity?.let { context ->
                            KProgressHUDUtility.showError(
                                context.getString(
                                    R.string.error_something_went_wrong
                                ), context
                            )
                        }
                    }
                }
            }
        }

        return root
    }

    override fun configureMenu(menu: Menu?) {
       menu?.let {  menu ->
           val searchItem = menu.findItem(R.id.action_search)
           // The cast throws if the search item's action view is not an androidx SearchView.
           searchView = searchItem.actionView as SearchView
           val adapter = countriesAdapter
           val hint = context?.getString(R.string.filter_by_country_name)
           val searchManager =
               activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
           // activity!! throws if the fragment is detached when the menu is configured.
           searchView?.setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
           searchView?.setQueryHint(hint)
           searchView?.maxWidth = Int.MAX_VALUE
           // The listener gets the adapter as it is at this moment; a null adapter here stays null
           // inside the listener.
           searchView?.setOnQueryTextListener(SearchFilterListener(adapter))
       }
    }

    /**
     * id is ignored; a null imgPath clears iconUrl while still marking the icon as a system icon.
     */
    override fun onItemClick(position: Int, id: String, imgPath: String?) {
        playlist?.isSystemIcon = true
        playlist?.iconUrl = imgPath
        handleBack()

    }

    override fun getTitleResId(): Int? {
      return R.string.icon_select
    }


    override fun getMenuResId(): Int? {
        return R.menu.search_menu
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener {
        // Every toolbar item click is reported as handled without any action.
        return Toolbar.OnMenuItemClickListener {

            return@OnMenuItemClickListener true
        }
    }

}

/*
 * Shows every search result of one kind in a focusable grid, taking the result kind and the IDs
 * from the navigation arguments. onCreateView turns the IDs into series, assets or playlists,
 * picks an adapter and a column count, then builds the options helper that long-press menus use.
 * Open, copy and edit paths mostly run through PINUtility.requirePinThen, then navigate and
 * swallow any exception. The last tapped or long-pressed asset position is kept on the fragment so
 * focus can return to it when the view is rebuilt.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SearchTO
import com.example.iptvlibrary.TO.SerieTO
import com.quaberio.iptvstreamerpro.GlobalPlayerFragmentAction
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.adapters.PlaylistsAdapter
import com.quaberio.iptvstreamerpro.tv.adapters.search.SearchAssetsAdapter
import com.quaberio.iptvstreamerpro.tv.adapters.search.SeriesSearchAdapter
import com.quaberio.iptvstreamerpro.utils.PINUtility
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import databinding.TvFragmentSearchShowAllBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.AssetActionListener

class ShowAllFragment : Fragment() {
    private var _binding: TvFragmentSearchShowAllBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: TvFragmentSearchShowAllBinding get() = _binding!!
    /**
     * Assigned near the end of onCreateView, after the adapters are set; the long-press listener
     * reads it only on user input, once onCreateView has finished.
     */
    internal lateinit var searchItemOptionsHelper : SearchItemOptionsHelper
    /**
     * Kept on the fragment rather than the view, so it outlives view recreation; only the asset
     * grid listener updates it, so series and playlist grids try to refocus item 0.
     */
    internal var clickedPosition: Int = DEFAULT_POSITION

    /**
     * Scoped to the hosting activity, so this screen reads the same pro state as the activity's
     * other screens.
     */
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    /**
     * resultType picks the layout and adapter; ids lists the items to look up.
     */
    val args by navArgs<ShowAllFragmentArgs>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Nothing happens when the asset's playlist cannot be found; a null playlistID is looked up as
     * an empty ID. Movies open their detail screen. Live assets open the full-screen player only
     * when isPro is true, so null counts as not pro and goes to the pro screen.
     */
    private fun openAsset(asset: AssetTO, isMovie : Boolean){
        val playlist = PlaylistTO.getFromID(asset.playlistID.orEmpty()) ?: return
        PINUtility.requirePinThen(this, asset.isProtected){
            // Navigation errors are caught and dropped, so a failed navigation leaves the user on
            // this screen.
            try {
                if(isMovie){
                    val action = ShowAllFragmentToMovieAction(asset)
                    navigateSafely(findNavController(), action)
                }
                else
                {
                    if(revenueCatViewModel.isPro.value == true){
                        val action = GlobalPlayerFragmentAction(asset, playlist, true)
                        navigateSafely(findNavController(), action)

                    }
                    else{
                        findNavController().navigate(
                            R.id.action_global_proVersionFragment,
                            null,
                            null
                        )
                    }
                }
            }
            catch (_: Exception){

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = TvFragmentSearchShowAllBinding.inflate(inflater, container, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        val type = this.args.resultType
        // Display
        when(type){
            SearchTO.ResultType.SERIES->{
                val activity = activity as? TvActivity
                // The title is the localized kind followed by the number of IDs received in
                // parentheses.
                activity?.setFragmentTitle("${context?.getString(R.string.global_series)} (${this.args.ids.size})")
                binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
                // Turning the list into a set drops duplicate IDs while keeping first-seen order,
                // so [a, b, a] is looked up as [a, b].
                val seriesList = this.args.ids.toMutableSet().let {
                    SerieTO.getFromIDS(it.toList())
                }
                binding.recyclerView.adapter = SeriesSearchAdapter(ArrayList(seriesList),
                    ShowAllSerieListener(this), context)

            }
            SearchTO.ResultType.LIVE -> {
                val activity = activity as? TvActivity
                activity?.setFragmentTitle("${context?.getString(R.string.global_live)} (${this.args.ids.size})")
                loadAssetGrid(isMovie = false)

            }
            SearchTO.ResultType.MOVIE->{
                val activity = activity as? TvActivity
                activity?.setFragmentTitle("${context?.getString(R.string.global_movies)} (${this.args.ids.size})")
                loadAssetGrid(isMovie = true)

            }
            SearchTO.ResultType.PLAYLIST -> {
                val activity = activity as? TvActivity
                activity?.setFragmentTitle("${context?.getString(R.string.playlist_title)} (${this.args.ids.size})")
                // Playlists get five columns, while the series, live and movie grids use three.
                binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
                val playlists = this.args.ids.toMutableSet().let {
                    PlaylistTO.getFromIDS(it.toList())
                }
                binding.recyclerView.adapter = PlaylistsAdapter(playlists, context, ShowAllPlaylistListener(this))
            }
            else -> {}
        }
        // The 50 ms delay gives the RecyclerView time to lay out its children; before that,
        // findViewHolderForAdapterPosition returns null and nothing gets focus. The try block
        // covers the view being destroyed during the delay, when binding throws.
        CoroutineScope(Dispatchers.Main).launch {
            delay(50)
            try {
                val item = binding.recyclerView.findViewHolderForAdapterPosition(clickedPosition)
                item?.itemView?.requestFocus()

            } catch (e: Exception) {
            }
        }
        // Series protection is nullable, and both series callbacks treat null as unprotected. The
        // other callbacks pass the item's own flag.
        this.searchItemOptionsHelper = object : SearchItemOptionsHelper(){
            override fun onSeriesEdit(serie: SerieTO) {
                try {

                    // Only the series is set here, with asset left null; onAssetParentOpen does
                    // the reverse.
                    val action = ShowAllFragmentToCopyToPlaylistAction(
                        playlistType = PlaylistTO.Type.SERIES,
                        asset = null,
                        serie = serie
                    )
                    navigateSafely(this@ShowAllFragment.findNavController(), action)
                } catch (_: Exception) {
                }

            }
            override fun onPlaylistOpen(playlist: PlaylistTO) {
                // Uses a named action class instead of a lambda; it runs once the PIN step lets it
                // through.
                PINUtility.requirePinThen(this@ShowAllFragment, playlist.isProtected, OpenPlaylistAction(playlist, this@ShowAllFragment))
            }
            override fun onSeriesOpen(serie: SerieTO) {
                PINUtility.requirePinThen(this@ShowAllFragment, serie.isProtected == true, OpenSerieAction(serie, this@ShowAllFragment))
            }
            override fun onAssetParentOpen(asset: AssetTO, parent: PlaylistTO) {
                PINUtility.requirePinThen(this@ShowAllFragment, asset.isProtected){
                    try {
                        // The copy target type follows the parent playlist's type.
                        val action = ShowAllFragmentToCopyToPlaylistAction(playlistType = parent.type,
                            asset = asset,
                            serie = null)
                        navigateSafely(this@ShowAllFragment.findNavController(),
                            action
                        )
                    }
                    catch (_: Exception){
                    }
                }
            }

            override fun onAssetOpen(asset: AssetTO, isMovie: Boolean) {
                // Takes the same path as a grid tap, including the pro check for live assets.
                openAsset(asset, isMovie)
            }

            override fun onAssetCopyTo(asset: AssetTO, playlist: PlaylistTO) {
                PINUtility.requirePinThen(this@ShowAllFragment, asset.isProtected){
                    try {
                        val action = ShowAllToAssetEditAddAction(asset, playlist, null)
                        navigateSafely(this@ShowAllFragment.findNavController(), action)
                    }
                    catch (_: Exception){
                    }
                }

            }

            override fun onPlaylistEdit(playlist: PlaylistTO) {
                PINUtility.requirePinThen(this@ShowAllFragment, playlist.isProtected){
                    try {
                        // The type passed is always LIVE, whatever the playlist's own type.
                        val action = ShowAllToAddEditPlaylistAction(playlist, PlaylistTO.Type.LIVE)
                        navigateSafely(this@ShowAllFragment.findNavController(), action)
                    }
                    catch (_: Exception){
                    }
                }
            }

            override fun onSeriesParentOpen(parent: PlaylistTO, serie: SerieTO) {
                PINUtility.requirePinThen(this@ShowAllFragment, serie.isProtected?:false){
                    try {
                        navigateSafely(
                            this@ShowAllFragment.findNavController(),
                            ShowAllToAddEditSeriesAction(parent, serie)
                        )
                    }
                    catch (_: Exception){
                    }
                }
            }

        }
        // Initial focus goes to the grid itself; the delayed job above may then move it to the
        // saved item.
        binding.recyclerView.requestFocus()
        return binding.root
    }
    /**
     * Keeps a reference to the fragment so it can navigate with that fragment's controller after
     * the PIN step. SERIES playlists open the series list, and every other type opens the asset
     * list.
     */
    class OpenPlaylistAction(private val playlist: PlaylistTO, private val fragment: ShowAllFragment) : () -> Unit {
        override fun invoke() {
            try{
                val action = if(playlist.type == PlaylistTO.Type.SERIES){
                    ActionShowAllFragmentToSeriesListFragment(playlist)
                }
                else{
                    ShowAllToAssetsAction(playlist)
                }
                navigateSafely(fragment.findNavController(), action)
            }
            catch (_: Exception){
            }
        }
    }

    /**
     * Opens the series detail screen through the fragment's controller once the PIN step allows
     * it, swallowing navigation errors.
     */
    class OpenSerieAction(private val serie: SerieTO, private val fragment: ShowAllFragment) : () -> Unit {
        override fun invoke() {
            try {
                val action = ShowAllFragmentToSeriesDetailAction(
                    serie = serie
                )
                navigateSafely(fragment.findNavController(), action)
            } catch (_: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not held while the fragment sits on the
        // back stack.
        _binding = null
    }
    /**
     * Serves the LIVE and MOVIE results. It reads binding, so it must run only while the view
     * exists. The listener captures isMovie, which decides whether a tap opens the movie detail or
     * the player path.
     */
    fun loadAssetGrid(isMovie : Boolean) {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter =
            SearchAssetsAdapter(
                assets = ArrayList(AssetTO.getFromIDS(this.args.ids
                    .toMutableSet().toList())), isMovie = isMovie, listener = object :
                    AssetActionListener {
                    override fun onAssetClick(asset: AssetTO, position: Int) {
                        // Saved before navigating so that returning to this screen refocuses the
                        // tapped item.
                        clickedPosition = position
                        openAsset(asset, isMovie)
                    }

                    override fun onAssetLongClick(asset: AssetTO, position: Int) {
                        val position1 = position
                        clickedPosition = position1
                        // activity may be null if the fragment is detached; it is passed on as it
                        // is.
                        searchItemOptionsHelper.createAssetsOptions(
                            asset,
                            isMovie,
                            activity
                        )
                    }
                    // The preview and move callbacks are left empty, so this grid does nothing for
                    // them.
                    override fun showPreview(asset: AssetTO, position: Int) {}

                    override fun onMove(position: Int) {}

                    override fun onMoveCanceled() {}
                }, context)

    }
}

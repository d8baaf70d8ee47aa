/*
 * Builds a TV screen for adding or editing one asset (channel, movie or episode) in a playlist,
 * using the navigation arguments to pick the title, the visible picker row and the starting
 * values. The inflated views are checked and wrapped in a binding, and the asset is loaded into
 * the fields. The picker buttons open other destinations with the asset, and onResume gives focus
 * back to the button that was pressed. On save, the fields are validated, playlist, serie and sort
 * data are filled in, the asset is stored and the screen goes back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditAssetHelper
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import databinding.TvFragmentEditAddAssetBinding
import viewutils.ViewVisibilityUtils

class AssetEditAddFragment : Fragment() {

    /**
     * A null asset means add mode and a non-null asset means edit mode; playlist.type chooses
     * which row is shown, and a non-null serie marks an episode.
     */
    val args: AssetEditAddFragmentArgs by navArgs()
    /**
     * Starts as a no-op. Each picker button replaces it before navigating, so the next onResume
     * focuses that button again.
     */
    private var focusHandler: () -> Unit = {}
    /**
     * Kept on the fragment instance, not the view, so choices made on picker screens stay after
     * the view is rebuilt on return.
     */
    private lateinit var asset: AssetTO
    /**
     * -1 means not yet recorded. It is set once from args.asset.season and later compared on save
     * to see if the episode's season changed.
     */
    private var episodeSeason = -1
    private var _binding: TvFragmentEditAddAssetBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_edit_add_asset, container, false)

        // Looks up a required child of the inflated layout, failing like a generated view binding does
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val assetName: EditText = findRequiredView(R.id.assetName)
        val assetUrl: EditText = findRequiredView(R.id.assetURL)
        val buttonSave: Button = findRequiredView(R.id.buttonSave)
        val buttonURL: Button = findRequiredView(R.id.buttonURL)
        val guideButton: Button = findRequiredView(R.id.guideButton)
        val icon: ImageView = findRequiredView(R.id.icon)
        val parentalControl: ToggleButton = findRequiredView(R.id.parentalControl)
        val seasonButton: Button = findRequiredView(R.id.seasonButton)
        val selectSeasonHolder: LinearLayout = findRequiredView(R.id.selectSeasonHolder)
        val selectTvGuideHolder: LinearLayout = findRequiredView(R.id.selectTvGuideHolder)
        val selectYearHolder: LinearLayout = findRequiredView(R.id.selectYearHolder)
        // The title view is only checked for presence and is not kept in the binding.
        findRequiredView<TextView>(R.id.title)
        val yearButton: Button = findRequiredView(R.id.yearButton)

        // The binding is built by hand from the checked views and assumes the layout root is a
        // LinearLayout.
        _binding = TvFragmentEditAddAssetBinding(
            view as LinearLayout,
            assetName,
            assetUrl,
            buttonSave,
            buttonURL,
            guideButton,
            icon,
            parentalControl,
            seasonButton,
            selectSeasonHolder,
            selectTvGuideHolder,
            selectYearHolder,
            yearButton
        )

        // Each of the six add/edit by LIVE/MOVIE/SERIES cases has its own title string. Other
        // playlist types set no title.
        if (args.asset == null && args.playlist.type == PlaylistTO.Type.LIVE)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_add_channel))
        else if (args.asset == null && args.playlist.type == PlaylistTO.Type.MOVIE)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_add_movie))
        else if (args.asset == null && args.playlist.type == PlaylistTO.Type.SERIES)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_add_episode))
        else if (args.asset != null && args.playlist.type == PlaylistTO.Type.LIVE)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_edit_channel))
        else if (args.asset != null && args.playlist.type == PlaylistTO.Type.MOVIE)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_edit_movie))
        else if (args.asset != null && args.playlist.type == PlaylistTO.Type.SERIES)
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlists_edit_episode))
        (activity as? TvActivity)?.setBackgroundImage(R.color.tv_movie_details_bg)

        // All three rows are hidden first so that at most one is visible after the when below.
        // Other types show none.
        ViewVisibilityUtils.hide(binding.selectTvGuideHolder)
        ViewVisibilityUtils.hide(binding.selectYearHolder)
        ViewVisibilityUtils.hide(binding.selectSeasonHolder)

        when (args.playlist.type) {
            PlaylistTO.Type.LIVE -> ViewVisibilityUtils.show(binding.selectTvGuideHolder)
            PlaylistTO.Type.MOVIE -> ViewVisibilityUtils.show(binding.selectYearHolder)
            PlaylistTO.Type.SERIES -> ViewVisibilityUtils.show(binding.selectSeasonHolder)
            else -> {}
        }

        // In add mode, reading asset.id on an uninitialized lateinit throws, and that case makes a
        // new AssetTO. On a rebuilt view the existing asset is kept, with its unsaved picker
        // choices.
        asset = if (args.asset == null) {
            try {
                asset.id
                asset
            } catch (ignored: Exception) {
                AssetTO()
            }
        } else {
            args.asset!!
        }

        // Only the first view creation records the season; later ones leave the recorded value
        // alone.
        if (episodeSeason == -1) args.asset?.let { episodeSeason = it.season }

        binding.assetName.requestFocus()
        binding.assetName.setText(asset.name)
        binding.assetURL.setText(asset.url)
        binding.parentalControl.isChecked = asset.isProtected

        // The placeholder is ic_movie for MOVIE playlists and ic_tv for every other type.
        ImageDownloaderController.loadFullResImage(
            context,
            asset.iconUrl,
            binding.icon,
            if (args.playlist.type == PlaylistTO.Type.MOVIE) context?.let { ContextCompat.getDrawable(it, R.drawable.ic_movie) }
            else context?.let { ContextCompat.getDrawable(it, R.drawable.ic_tv) }
        )

        // The first callback does nothing. The second shows a long toast with the parental-control
        // activation title.
        AddEditAssetHelper.setupProtectedToggle(
            asset,
            binding.parentalControl,
            context,
            {},
            {
                // context may be null here, so the message may also be null.
                Toast.makeText(
                    context,
                    context?.getString(R.string.settings_parentalcontrol_activate_title),
                    Toast.LENGTH_LONG
                ).show()
            })

        binding.buttonURL.setOnClickListener { showURLDialog() }

        // Any exception thrown while navigating is caught and dropped, so a failed navigation
        // leaves the screen as it is.
        binding.guideButton.setOnClickListener {
            focusHandler = { binding.guideButton.requestFocus() }
            try {
                navigateSafely(
                    findNavController(),
                    AssetEditToSelectTvGuideAction(asset, false)
                )
            } catch (ignored: Exception) {
            }
        }

        // A year of 0 is shown as the unknown-year string, not as "0".
        binding.yearButton.text =
            if (asset.year == 0) context?.getString(R.string.channel_year_unknown) else asset.year.toString()
        binding.yearButton.setOnClickListener {
            focusHandler = { binding.yearButton.requestFocus() }
            try {
                navigateSafely(
                    findNavController(),
                    AssetEditToSelectMovieYearAction(asset)
                )
            } catch (ignored: Exception) {
            }
        }

        // Season 0 becomes 1 for every playlist type, so new episodes start in season 1.
        if (asset.season == 0) asset.season = 1
        binding.seasonButton.text = asset.season.toString()
        binding.seasonButton.setOnClickListener {
            focusHandler = { binding.seasonButton.requestFocus() }
            try {
                navigateSafely(
                    findNavController(),
                    AssetEditToSelectEpisodesSeasonAction(asset)
                )
            } catch (ignored: Exception) {
            }
        }
        binding.buttonSave.setOnClickListener {
            // validateInputs returns true when there are errors, so saving only happens when both
            // fields pass.
            if (!validateInputs(
                    binding.assetURL,
                    binding.assetName
                )
            ) {
                if (args.asset == null) {
                    // In add mode, sort first comes from the playlist-wide maximum. For an episode
                    // it is then replaced by the maximum for the serie and chosen season.
                    asset.playlistID = args.playlist.id
                    asset.sort = AssetTO.getMaxSort(args.playlist.id)
                    args.serie?.let { serie ->
                        asset.serieID = serie.id
                        asset.sort =
                            SerieTO.getMaxSortEpisodeBySeason(serie.id, asset.season)
                    }
                } else {
                    // In edit mode, sort is only recomputed when the season differs from the one
                    // first recorded. For example, moving an episode from season 2 to 3 takes
                    // season 3's maximum sort value.
                    args.serie?.let { serie ->
                        if (asset.season != episodeSeason)
                            asset.sort =
                                SerieTO.getMaxSortEpisodeBySeason(serie.id, asset.season)
                    }
                }
                // Name and URL are read from the fields only at save time. Year, season, icon and
                // protection are changed directly on the asset elsewhere.
                asset.url = binding.assetURL.text.toString()
                asset.name = binding.assetName.text.toString()
                AssetTO.save(asset)
                // After saving, the screen closes through the activity's back handling.
                activity?.onBackPressed()
            }
        }
        return binding.root
    }

    /**
     * validateInputs(text, null) checks only the dialog's URL field, and its result (true meaning
     * invalid) is passed on to saveIconUrl.
     */
    private fun showURLDialog() {
        AddEditAssetHelper.showURLDialog(context) { dialog: AlertDialog, text: EditText ->
            AddEditAssetHelper.saveIconUrl(
                asset,
                binding.icon,
                dialog.findViewById<ProgressBar>(R.id.progressBar),
                dialog,
                text,
                context,
                validateInputs(text, null),
                args.playlist.type,
                { message: String -> Toast.makeText(context, message, Toast.LENGTH_LONG).show() })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the handler set by the last picker button, or the initial no-op.
        focusHandler()
    }

    /**
     * Returns true when any given field fails, and sets an error message on each failing field. A
     * null field is skipped.
     */
    fun validateInputs(assetURL: EditText?, assetName: EditText?): Boolean {
        var hasErrors = false
        assetURL?.apply {
            // Fails for an empty string and for any text that URLUtil does not accept as a URL,
            // such as "abc".
            if (text.toString() == "" || !URLUtil.isValidUrl(text.toString())) {
                setError(this@AssetEditAddFragment.context?.resources?.getString(R.string.error_url_invalid))
                hasErrors = true
            }
        }
        assetName?.apply {
            if (text.toString() == "") {
                setError(this@AssetEditAddFragment.context?.resources?.getString(R.string.error_field_empty))
                hasErrors = true
            }
        }
        return hasErrors
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after the view is destroyed. The asset field is kept.
        _binding = null
        (activity as? TvActivity)?.loadBackgroundImage()
    }
}

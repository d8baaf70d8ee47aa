/*
 * Shows the form for adding or editing one playlist, with the PlaylistTO, mode and callbacks taken
 * from navigation arguments. createDetailView binds the name field, icon preview,
 * parental-protection switch, icon-URL dialog and flag button to that playlist. The switch
 * callback flags edits through markChanged, and onResume flags a changed icon. The toolbar save
 * item first runs validateInputs. It then either asks for confirmation when isChanged is set, or
 * calls applyFormValues, handleBack and savePlaylist in turn. isChanged and oldPlaylistIcon go
 * into the saved-state bundle and are read back on recreation, so onResume's icon check still
 * works after the trip to the countries screen.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditPlaylistHelper
import com.quaberio.iptvstreamerpro.utils.HideKeyboardOnTouchListener
import com.quaberio.iptvstreamerpro.utils.InputFieldUtils
import viewutils.ViewVisibilityUtils

class PlaylistEditFragment : DetailFragment() {
    /**
     * Set once a change is detected and never cleared in this class; it decides whether saving
     * asks for confirmation first.
     */
    private var isChanged = false
    private var isPinController: Boolean? = null
    /**
     * Icon URL captured just before navigating to the countries screen; it stays null until then,
     * so onResume compares only after that trip.
     */
    private var oldPlaylistIcon: String? = null
    private var PLACEHOLDER: Drawable? = null
    /**
     * Assigned from the navigation argument in createDetailView; the form writes into this same
     * object, so getPlaylist, applyFormValues and onResume all see the edits.
     */
    private lateinit var playlist: PlaylistTO
    private var playlistName: TextInputLayout? = null
    private val args: PlaylistEditFragmentArgs by navArgs()

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_playlist_edit, container, false)
        // Shared-axis X transitions run forward on enter and backward on return, both with the
        // large motion duration.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        isPinController = args.playlist.isProtected
        // Restored after recreation; without this, a pending change flag or the pre-navigation
        // icon would be lost.
        savedInstanceState?.let {
            isChanged = it.getBoolean("isChanged")
            oldPlaylistIcon = it.getString("oldPlaylistIcon")
        }

        PLACEHOLDER = ContextCompat.getDrawable(
            requireContext(), R.drawable.playlist_blue
        )
        playlist = args.playlist
        playlistName = v.findViewById(R.id.playlist_name)

        InputFieldUtils.attachErrorClearListeners(v)

        InputFieldUtils.setupKeyboardDismiss(v, activity)
        // The text is filled before the watcher is attached, so the initial name is not seen as a
        // user edit.
        playlistName?.editText?.setText(playlist.name)
        playlistName?.editText?.addTextChangedListener(PlaylistNameWatcher(this))
        val imageView = v.findViewById<ImageView>(R.id.playlist_image)!!
        AddEditPlaylistHelper.loadPlaylistIcon(playlist, imageView, context)

        val switchMaterial = v.findViewById<SwitchMaterial>(R.id.parental_PIN)!!
        AddEditPlaylistHelper.setupProtectedToggle(
            playlist = playlist,
            button = switchMaterial,
            context = context,
            callback = { markChanged() },
            onPinRequired = {
                val context = context
                if (context != null) {
                    // showSnackbar may return null, in which case no message appears; otherwise
                    // the help action and colour are set before show.
                    val snackbar =
                        showSnackbar(this.context?.getString(R.string.settings_parentalcontrol_activate_title))
                    if (snackbar != null) {
                        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.app_color))
                        snackbar.setAction(context.getString(R.string.global_help), ParentalControlClickListener(this))
                        snackbar.show()
                    }
                }
            }
        )

        val importUrlButton = v.findViewById<Button>(R.id.icon_import_button)!!
        // The dialog layout is inflated once, without attaching it, and this same view, URL field
        // and progress bar are handed to the click listener.
        val dialogView = inflater.inflate(R.layout.dialog_change_icon, container, false)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)!!
        val iconUrlView = dialogView.findViewById<TextInputLayout>(R.id.iconUrl)

        dialogView.setOnTouchListener(HideKeyboardOnTouchListener(context, iconUrlView?.editText))

        // A custom icon's URL is prefilled; system icons leave the field empty.
        if (!playlist.isSystemIcon) {
            iconUrlView?.editText?.setText(playlist.iconUrl)
        }

        InputFieldUtils.attachErrorClearListeners(dialogView)

        // The progress bar starts hidden.
        ViewVisibilityUtils.hide(progressBar)
        importUrlButton.setOnClickListener(
            PlaylistImageDialogClickListener(
                this,
                dialogView,
                iconUrlView,
                imageView,
                progressBar,
            )
        )

        val countryFlag = v.findViewById<ImageView>(R.id.country_flags)
        countryFlag?.setOnClickListener { navigateToChangeIcon(this) }
        return v
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isChanged", isChanged)
        outState.putString("oldPlaylistIcon", oldPlaylistIcon)
    }

    fun markChanged() {
        isChanged = true
    }

    /**
     * Mode 1 reports an addition and mode 2 an update; any other value, including DEFAULT_MODE 0,
     * calls neither callback.
     */
    fun savePlaylist() {
        if (args.mode == 1) {
            args.callbacks.onPlaylistAdded(playlist)
        }
        if (args.mode == 2) {
            args.callbacks.onPlaylistUpdated(playlist)
        }
    }

    fun applyFormValues() {
        playlist.name = playlistName?.editText?.text.toString()
        // Elvis binds tighter than ==, so this tests for a null or empty providerID; only such
        // playlists in mode 1 get the sort value from getMaxSortAllFavorite.
        if (playlist.providerID ?: "" == "") {
            if (args.mode == 1) playlist.sort = PlaylistTO.getMaxSortAllFavorite()
        }
        // Persists the mutated playlist before savePlaylist hands it to the callbacks.
        PlaylistTO.save(playlist)
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the switch with playlist.isProtected each time the screen resumes, so it
        // reflects any change made while it was paused.
        val switchMaterial = view?.findViewById<SwitchMaterial?>(R.id.parental_PIN)
        switchMaterial?.isChecked = playlist.isProtected
        // Example: with oldPlaylistIcon "a.png" recorded before the flag screen and iconUrl now
        // "b.png", the form is marked changed. A null oldPlaylistIcon skips the check.
        if (oldPlaylistIcon != null && oldPlaylistIcon != playlist.iconUrl) {
            isChanged = true
        }
    }

    // ***********************************************
    // 			Tool bar creation methods
    // ***********************************************
    override fun getMenuResId(): Int? {
        return R.menu.save_menu
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return Toolbar.OnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.action_save) {
                // validateInputs returns true when a field fails, so this branch runs only for a
                // non-empty name; passing null skips the URL check.
                if (!validateInputs(null, playlistName)) {
                    // With changes, the confirm dialog takes over and PlaylistEditActions receives
                    // the choice; without changes, saving proceeds directly.
                    if (isChanged) {
                        val activity = activity
                        if (activity != null) {
                            MaterialDialogsCreator.showConfirmDialog(
                                getString(R.string.global_cancel),
                                getString(R.string.global_save),
                                getString(R.string.global_save_changes),
                                activity,
                                PlaylistEditActions(this)
                            )
                        }
                    } else {
                        // Form values are stored first, then handleBack runs, then the callbacks
                        // get the stored playlist.
                        applyFormValues()
                        handleBack()
                        savePlaylist()
                    }
                }
            }
            // Always reports the click as handled, including for other items.
            true
        }
    }

    fun getPlaylist(): PlaylistTO {
        return playlist
    }

    override fun getTitleText(): String? {
        val b = args.mode
        // Mode 1 titles the screen with the add word; every other mode, including 0 and 2, uses
        // the edit word.
        val string: String? = if (b == 1) {
            context?.getString(R.string.playlist_edit_add, context?.getString(R.string.global_add))

        } else {
            context?.getString(
                R.string.playlist_edit_add,
                context?.getString(R.string.global_edit)
            )

        }
        return string
    }

    override fun usesBackArrowIcon(): Boolean {
        return args.shouldHideBackButtonInSplitMode
    }

    /**
     * Returns true when any given field is invalid and sets that field's error text; a null layout
     * is skipped. Both checks run, so both errors can show at once. Example: name "" gives the
     * empty-field error, and URL "abc" fails URLUtil.isValidUrl; either one makes the result true.
     */
    fun validateInputs(urls: TextInputLayout?, name: TextInputLayout?): Boolean {
        var result = false
        if (urls != null && ((urls.editText?.text)
                .toString() == "" || !URLUtil.isValidUrl((urls.editText?.text).toString()))
        ) {

            urls.error = context?.getString(R.string.error_url_invalid)
            result = true
        }
        if (name != null && (name.editText?.text).toString() == "") {

            name.error = context?.getString(R.string.error_field_empty)
            result = true
        }
        return result
    }

    companion object {
        fun navigateToChangeIcon(fragment: PlaylistEditFragment) {
            // Records the current icon so onResume can detect a change when this screen is shown
            // again.
            fragment.oldPlaylistIcon = fragment.getPlaylist().iconUrl
            // Exit and reenter transitions mirror enter and return, so the move to the countries
            // screen slides on the same axis.
            fragment.exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
                duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            fragment.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
                duration = fragment.resources.getInteger(R.integer.reply_motion_duration_large).toLong()
            }
            val action =
                ActionPlaylistDetailToCountries(fragment.getPlaylist())
            navigateSafely(
                fragment.findNavController(),
                action
            )
        }

        /**
         * Matches neither add (1) nor update (2), so savePlaylist calls no callback for it.
         */
        const val DEFAULT_MODE: Int = 0
    }
}

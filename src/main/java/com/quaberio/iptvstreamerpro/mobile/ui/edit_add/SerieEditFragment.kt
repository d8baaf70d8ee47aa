/*
 * Edits a series' name, icon URL and parental protection on the serie object passed in the
 * navigation arguments. Building the view fills the name field, loads the icon, binds the
 * protection switch and prepares a reusable icon dialog. Name edits, switch changes and icon saves
 * all call markChanged, which sets isChanged. The save menu item reads that flag: an unchanged
 * screen saves and closes at once, while a changed one asks for confirmation first. isChanged
 * survives recreation through the saved-state bundle, and onResume brings the switch back in line
 * with the serie.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.edit_add

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.SerieTO
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditSerieHelper
import com.quaberio.iptvstreamerpro.utils.HideKeyboardOnTouchListener
import com.quaberio.iptvstreamerpro.utils.InputFieldUtils
import transitions.MotionTransition
import viewutils.ViewVisibilityUtils
import listeners.ThemeColors

class SerieEditFragment : DetailFragment() {
    private val args: SerieEditFragmentArgs by navArgs()

    private var PLACEHOLDER: Drawable? = null
    private lateinit var serie: SerieTO
    /**
     * Set by any edit, and decides whether saving asks for confirmation.
     */
    private var isChanged = false
    private var serieName: TextInputLayout? = null

    private var isPinController: Boolean? = null

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(
            R.layout.fragment_playlist_edit, container, false
        )

        // Enter and exit transitions share the same duration resource and differ only in the
        // boolean argument.
        enterTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        exitTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        isPinController = args.serie.isProtected

        // Restores the flag that onSaveInstanceState writes under the same key, so a recreated
        // screen still asks for confirmation on save.
        if (savedInstanceState != null) {
            isChanged = savedInstanceState.getBoolean("isChanged")
        }

        // Kept for saveSerie, which gives it to the helper as the drawable for a missing icon.
        PLACEHOLDER = ThemeColors.CompatDrawableLoader.load(requireContext(), R.drawable.ic_series_padding)

        // saveChanges and the helpers write to this object, and getSerie exposes it to other
        // classes.
        serie = args.serie

        serieName = view.findViewById(R.id.playlist_name)
        if (serieName != null) {
            serieName!!.hint = context?.getString(R.string.series_name)
        }

        // Country flags are not used for series
        val countryFlags = view.findViewById<ImageView>(R.id.country_flags)
        if (countryFlags != null) {
            ViewVisibilityUtils.hide(countryFlags)
        }

        val imageText = view.findViewById<TextView>(R.id.imageText)
        if (imageText != null) {
            imageText.text = context?.getString(R.string.series_icon)
        }
        InputFieldUtils.attachErrorClearListeners(view)
        InputFieldUtils.setupKeyboardDismiss(view, activity)

        if (serieName?.editText != null) {
            // The name is filled in before the watcher is attached, so loading it does not count
            // as a change; after that, every keystroke calls markChanged.
            serieName!!.editText!!.setText(serie.name)
            serieName!!.editText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    markChanged()
                }
            })
        }

        val imageViewIcon = view.findViewById<ImageView>(R.id.playlist_image)!!

        // Fallback drawable for the full-size icon load. It stays null when the fragment has no
        // activity.
        val loadImage = activity?.let { act ->
            ThemeColors.CompatDrawableLoader.load(act, R.drawable.ic_series_padding)
        }
        ImageDownloaderController.loadFullResImage(context, serie.iconUrl, imageViewIcon, loadImage)

        // Parental switch
        val parentalPIN: SwitchMaterial = view.findViewById(R.id.parental_PIN)!!
        // Two callbacks go to the helper: switch changes mark the screen changed, and errors show
        // a snackbar whose help action uses ParentalActivateClickListener.
        AddEditSerieHelper.bindProtectionSwitch(
            serie = serie,
            switchProtect = parentalPIN,
            context = context,
            callback = { markChanged() },
            onShowError = {
                val c = context
                if (c != null) {
                    // Nothing is shown when showSnackbar returns null.
                    val snackbar = showSnackbar(c.getString(R.string.settings_parentalcontrol_activate_title))
                    if (snackbar != null) {
                        snackbar.setActionTextColor(ThemeColors.ColorResolver.resolve(c, R.color.app_color))
                        snackbar.setAction(c.getString(R.string.global_help), ParentalActivateClickListener(this, c))
                        snackbar.show()
                    }
                }
            }
        )

        // icon import button
        val iconImport = view.findViewById<Button>(R.id.icon_import_button)!!
        // This single dialog view is inflated per view creation and passed to
        // SerieDialogClickListener, which receives this same instance for every tap on the import
        // button.
        val dialogView: View = inflater.inflate(R.layout.dialog_change_icon, container, false)
        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)!!

        val iiconUrl = dialogView.findViewById<TextInputLayout>(R.id.iconUrl)
        dialogView.setOnTouchListener(HideKeyboardOnTouchListener(context, iiconUrl?.editText))
        if (iiconUrl?.editText != null) {
            // The field starts with the serie's current icon URL.
            iiconUrl.editText!!.setText(serie.iconUrl)
        }

        InputFieldUtils.attachErrorClearListeners(dialogView)
        ViewVisibilityUtils.hide(progressBar)
        iconImport.setOnClickListener(
            SerieDialogClickListener(
                this,
                dialogView,
                iiconUrl,
                imageViewIcon,
                progressBar
            )
        )

        return view
    }

    override fun getTitleText(): String? {
        val mode = args.mode

        // Mode 1 selects the add wording, and any other value, such as 0, selects the edit
        // wording; both fill the same series_edit_add string.
        return if (mode == 1) {
            context?.getString(R.string.series_edit_add, context?.getString(R.string.global_add))
        } else {
            context?.getString(R.string.series_edit_add, context?.getString(R.string.global_edit))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only isChanged is stored, because the serie comes back from the fragment's navigation
        // arguments.
        outState.putBoolean("isChanged", isChanged)
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener {
        // Every item click is reported as handled, whether or not handleSaveAction acts on it.
        return Toolbar.OnMenuItemClickListener { item ->
            handleSaveAction(item)
            true
        }
    }

    override fun getMenuResId(): Int {
        return R.menu.save_menu
    }

    fun getSerie(): SerieTO {
        return serie
    }

    fun markChanged() {
        // Because isChanged is private, the only other place that sets it is the restore in
        // createDetailView, and nothing here clears it.
        isChanged = true
    }

    /**
     * Writes the edited name to [serie] and saves it.
     */
    fun saveChanges() {
        serie.name = serieName?.editText?.text.toString()
        // Only the name is taken from the form here; all other fields are saved as they currently
        // stand on serie.
        SerieTO.save(serie)
    }

    /**
     * Validate the field(s) the caller passes. Pass only the layout(s) you want validated.
     * Returns true if any of them has an error.
     */
    fun validateInputs(urlLayout: TextInputLayout?, playlistLayout: TextInputLayout?): Boolean {
        // Both layouts are checked even after the first one fails, so each shows its own error.
        // For example, an empty URL and an empty name both get errors and true is returned. A bare
        // word with no scheme fails URLUtil.isValidUrl, and a null layout is skipped.
        var error = false
        if (urlLayout != null) {
            if (urlLayout!!.editText?.text.toString() == ""
                || !URLUtil.isValidUrl(urlLayout!!.editText?.text.toString())
            ) {
                error = true
                urlLayout!!.error = context?.getString(R.string.error_url_invalid)
            }
        }
        if (playlistLayout != null) {
            if (playlistLayout!!.editText?.text.toString() == "") {
                error = true
                playlistLayout!!.error = context?.getString(R.string.error_field_empty)
            }
        }

        return error
    }

    /** Validates the icon URL and hands the icon save to [AddEditSerieHelper]. */
    fun saveSerie(imageUrl: TextInputLayout?, imageViewIcon: ImageView, progressBar: ProgressBar, dialogS: AlertDialog) {
        // The validation result does not stop the call. It is passed as actvIconError for the
        // helper to act on, along with PLACEHOLDER for the no-icon case.
        val error = validateInputs(imageUrl, null)
        AddEditSerieHelper.saveIcon(
            serie = serie,
            serieImage = imageViewIcon,
            progressBar = progressBar,
            dialog = dialogS,
            edtSerieImage = imageUrl?.editText,
            context = context,
            actvIconError = error,
            noIconDrawable = PLACEHOLDER,
            onError = ::showMessage,
            callback = { markChanged() },
        )
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
    /**
     * Only the save item acts. If the name is empty, its error is shown and nothing is saved. With
     * pending changes, confirmation goes through SerieEditActions. Otherwise the name is
     * written, saved and the screen closes.
     */
    fun handleSaveAction(item: MenuItem) {
        if (item.itemId == R.id.action_save) {
            // Validate the name field before saving
            val hasError = validateInputs(null, serieName)
            // Only the name layout is passed, so the icon URL is not checked here.
            if (hasError) return

            if (isChanged) {
                activity?.let {
                    // This needs an activity; without one, a changed screen neither saves nor
                    // closes. The button and message texts are passed as strings, and
                    // SerieEditActions handles the user's choice.
                    MaterialDialogsCreator.showConfirmDialog(
                        getString(R.string.global_cancel),
                        getString(R.string.global_save),
                        getString(R.string.global_save_changes),
                        it,
                        SerieEditActions(this)
                    )
                }
            } else {
                // The name is written and saved before handleBack leaves the screen.
                saveChanges()
                handleBack()
            }
        }
    }

    override fun onResume() {
        // After this call, a null isProtected leaves the switch unchecked.
        super.onResume()

        // Sync the switch with the serie's protection state
        view?.findViewById<SwitchMaterial>(R.id.parental_PIN)
            ?.isChecked = serie.isProtected ?: false

    }
}

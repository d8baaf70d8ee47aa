/*
 * Edits one asset (episode, movie or channel) passed in through navigation arguments, then saves
 * it with AssetTO.save. createDetailView uses args.dataType to choose which input groups to hide.
 * It then fills the fields from asset and attaches watchers and listeners that each receive this
 * fragment, so they can reach its public members such as asset, markChanged, validateFields and
 * saveAsset. PIN toggles and TV-guide picks set the isChanged flag. On the save menu item the name
 * is validated first. An unchanged asset is then saved at once, while a changed one goes through a
 * confirmation dialog. isChanged survives recreation through the saved-state bundle.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.StringParser
import com.example.iptvlibrary.utils.image.ImageDownloaderController
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialSharedAxis
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.NavigationClickListener
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.listeners.TvGuideChannelOnClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditAssetHelper
import com.quaberio.iptvstreamerpro.utils.HideKeyboardOnTouchListener
import com.quaberio.iptvstreamerpro.utils.InputFieldUtils
import viewutils.ViewVisibilityUtils

/**
 * The fragment is itself the TvGuideChannelOnClickListener, which is why it can be handed to the
 * guide button's NavigationClickListener.
 */
class AssetEditFragment : DetailFragment(), TvGuideChannelOnClickListener {

    /**
     * Supplies asset, dataType and mode; the asset is copied into both asset and isPinController
     * when the view is created.
     */
    val args: AssetEditFragmentArgs by navArgs()

    /**
     * Assigned only in createDetailView, while onResume, saveAsset and onTvGuideChannelClick read
     * it, so none of them may run before the view has been created.
     */
    lateinit var asset: AssetTO
    private var PLACEHOLDER: Drawable? = null
    private var assetName: TextInputLayout? = null
    private var assetURL: TextInputLayout? = null
    /**
     * Decides on save whether a confirmation dialog is shown. It starts false and, within this
     * class, only becomes true through markChanged, onTvGuideChannelClick or a restored bundle.
     */
    private var isChanged: Boolean = false
    /**
     * Protection state the asset had when the view was created.
     */
    private var isPinController: Boolean? = null

    companion object {
        /**
         * getTitleText only checks for mode 1 (add), so this value, like any value other than 1,
         * yields the edit title.
         */
        const val DEFAULT_MODE = 0

        /**
         * Handle menu item.
         * @param  item the menu item to get id from
         */
        private fun handleMenuItem(fragment: AssetEditFragment, item: android.view.MenuItem) {
            // Only R.id.action_save is handled; other ids do nothing here, yet the toolbar
            // listener still reports every item as consumed.
            when (item.itemId) {
                R.id.action_save -> {
                    // validate the name first
                    if (fragment.validateFields(null, fragment.assetName)) {
                        return
                    }

                    // changed values are saved after a confirmation
                    if (fragment.isChanged) {
                        val context = fragment.activity
                        // Without an attached activity, a changed asset gets no dialog and is not
                        // saved.
                        if (context != null) {
                            val btnCancelString = fragment.getString(R.string.global_cancel)
                            val btnYesString = fragment.getString(R.string.global_save)
                            val titleString = fragment.getString(R.string.global_save_changes)
                            // The dialog actions receive the fragment, so any save after
                            // confirmation happens through them and not in this method.
                            val actions = AssetEditActions(fragment)
                            MaterialDialogsCreator.showConfirmDialog(btnCancelString, btnYesString, titleString, context, actions)
                        }
                    } else {
                        fragment.saveAsset()
                        fragment.handleBack()
                    }

                }
            }
        }
    }

    /**
     * Sets the PIN switch from asset.isProtected each time this runs; does nothing while view is
     * null.
     */
    override fun onResume() {
        super.onResume()
        val view = view
        if (view != null) {
            val pinSwitch: SwitchMaterial? = view.findViewById(R.id.parental_PIN)
            pinSwitch?.isChecked = asset.isProtected
        }
    }

    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_asset_edit, container, false)

        // the first is when the fragment appears and second is when the fragment is prepared to disappear
        val enterMotionTransition = MaterialSharedAxis(0, true)
        // Axis 0 is MaterialSharedAxis.X. The enter transition moves forward (true) and the return
        // transition backward (false), and both use the same large motion duration.
        enterMotionTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        enterTransition = enterMotionTransition

        val exitMotionTransition = MaterialSharedAxis(0, false)
        exitMotionTransition.duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        returnTransition = exitMotionTransition

        isPinController = args.asset.isProtected

        // restore the changed flag
        if (savedInstanceState != null) {
            // Reads the flag that onSaveInstanceState writes under the same "isChanged" key, so a recreated screen
            // still asks before saving.
            isChanged = savedInstanceState.getBoolean("isChanged")
        }

        this.PLACEHOLDER = ContextCompat.getDrawable(requireContext(), R.drawable.ic_tv)

        asset = args.asset
        assetName = view.findViewById(R.id.asset_name)
        assetURL = view.findViewById(R.id.asset_url)

        // Any other dataType hides nothing, so every holder stays visible and no season, year, PIN
        // or guide wiring is done.
        when (args.dataType) {
            // episode
            5 -> {
                // Episodes get no TV-guide, year or PIN controls, so setupPinSwitch is not called
                // and their protection flag is left untouched here.
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.tvGuide_holder)!!)
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.movie_year_holder)!!)
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.parental_PIN_holder)!!)
                val seasonEditText: EditText? = view.findViewById(R.id.episode_season)
                assetName?.hint = context?.getString(R.string.episodes_name)
                assetURL?.hint = context?.getString(R.string.episodes_url)
                view.findViewById<TextView>(R.id.asset_icon)?.text = context?.getString(R.string.episodes_icon)
                seasonEditText?.setText(asset.season.toString())

                // Worked case: a new episode with season 0 first shows "0", is overwritten with
                // "1", and the next statement stores 1 back into asset.season; a season of 3 stays
                // 3.
                if (asset.season == 0) {
                    seasonEditText?.setText("1")
                }

                asset.season = seasonEditText?.text.toString().toInt()
                // Attached only after the initial text is set, so filling in the field does not
                // reach the watcher.
                seasonEditText?.addTextChangedListener(AssetSeasonWatcher(this))
            }
            // movie
            3 -> {
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.episode_season_holder)!!)
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.tvGuide_holder)!!)
                assetName?.hint = context?.getString(R.string.movie_name)
                assetURL?.hint = context?.getString(R.string.movie_url)
                view.findViewById<TextView>(R.id.asset_icon)?.text = context?.getString(R.string.movie_icon)
                val yearEditText: EditText? = view.findViewById(R.id.movie_year)
                yearEditText?.setText(asset.year.toString())
                yearEditText?.addTextChangedListener(AssetYearWatcher(this))
                val pinSwitch = view.findViewById<SwitchMaterial>(R.id.parental_PIN)!!
                setupPinSwitch(pinSwitch, view)
            }
            // channel
            4 -> {
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.movie_year_holder)!!)
                ViewVisibilityUtils.hide(view.findViewById<View>(R.id.episode_season_holder)!!)
                val pinSwitch = view.findViewById<SwitchMaterial>(R.id.parental_PIN)!!
                setupPinSwitch(pinSwitch, view)
                // The guide button's listener is given this fragment as its
                // TvGuideChannelOnClickListener, with 1 passed alongside.
                view.findViewById<View>(R.id.tvGuide)!!.setOnClickListener(NavigationClickListener(1, this))
            }
            else -> {
            }
        }

        InputFieldUtils.attachErrorClearListeners(view)
        InputFieldUtils.setupKeyboardDismiss(view, activity)

        assetName?.editText?.setText(asset.name)
        // As with season and year, the watchers are added after setText, so loading the stored
        // values does not reach them.
        assetName?.editText?.addTextChangedListener(AssetNameWatcher(this))
        assetURL?.editText?.setText(asset.url)
        assetURL?.editText?.addTextChangedListener(AssetUrlWatcher(this))

        val imageView: ImageView = view.findViewById(R.id.asset_image)!!
        // Stays null when activity is null.
        val placeholder = activity?.let { context -> ContextCompat.getDrawable(context, R.drawable.ic_tv) }

        ImageDownloaderController.loadFullResImage(context, asset.iconUrl, imageView, placeholder)

        val changeIconButton: Button = view.findViewById(R.id.icon_import_button)!!
        // Inflated with attachToRoot false, so the container only supplies layout parameters. The
        // view is not added here; it is handed to the icon dialog listener instead.
        val inflateChangeIcon = inflater.inflate(R.layout.dialog_change_icon, container, false)

        val progressBar: ProgressBar = inflateChangeIcon.findViewById(R.id.progressBar)!!
        val inputEditTextField: TextInputLayout? = inflateChangeIcon.findViewById(R.id.iconUrl)

        // clear focus of text edit view on touch outside
        inflateChangeIcon.setOnTouchListener(HideKeyboardOnTouchListener(context, inputEditTextField?.editText))
        inputEditTextField?.editText?.setText(asset.iconUrl)

        InputFieldUtils.attachErrorClearListeners(inflateChangeIcon)

        // The progress bar starts hidden; the dialog listener gets it together with the URL input
        // and the image view it may update.
        ViewVisibilityUtils.hide(progressBar)

        changeIconButton.setOnClickListener(AssetIconDialogListener(this, inflateChangeIcon, inputEditTextField, imageView, progressBar))

        return view
    }

    /**
     * Two lambdas go to AddEditAssetHelper.setupProtectedToggle. The first marks the asset
     * changed. The second shows a snackbar with the parental-control title and a help action, and
     * shows nothing when the context or the returned snackbar is null.
     */
    fun setupPinSwitch(pinSwitch: SwitchMaterial, view: View) {
        AddEditAssetHelper.setupProtectedToggle(
                asset,
                pinSwitch,
                context,
                { markChanged() },
                {
                    context?.let { context ->
                        showSnackbar(context?.getString(R.string.settings_parentalcontrol_activate_title))?.let { snackbar ->
                            snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.app_color))
                            snackbar.setAction(context.getString(R.string.global_help), AssetPinInfoClickListener(this))
                            snackbar.show()
                        }
                    }
                }
        )
    }

    /**
     * Mark the flag.
     *
     */
    fun markChanged() {
        isChanged = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isChanged", isChanged)
    }

    /**
     * Saves the loaded asset for current fragment with the name taken from the name input.
     */
    fun saveAsset() {
        // Only the name is read from its field here, so any other edits must already be on asset,
        // since the whole object is passed to AssetTO.save.
        this.asset.name = assetName?.editText?.text.toString()
        AssetTO.save(this.asset)
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return Toolbar.OnMenuItemClickListener { item ->
            handleMenuItem(this, item)
            true
        }
    }

    override fun getMenuResId(): Int? {
        return R.menu.save_menu
    }

    /**
     * Create title for the activity, depending on args.
     *
     * @return [String] the title to be shown.
     */
    override fun getTitleText(): String? {
        // Example: mode 1 with dataType 4 formats channel_edit_add with the add string, and mode 0
        // with dataType 3 formats movie_edit_add with the edit string. Any other dataType returns
        // an empty title whatever the mode.
        val mode = when (args.mode) {
            1 ->
                context?.getString(R.string.global_add)
            else ->
                context?.getString(R.string.global_edit)
        }

        return when (args.dataType) {
            3 -> context?.getString(R.string.movie_edit_add, mode)
            4 -> context?.getString(R.string.channel_edit_add, mode)
            5 -> context?.getString(R.string.episodes_edit_add, mode)
            else -> ""
        }
    }

    override fun onTvGuideChannelClick(shortTitle: String) {
        // Stores both the full picked ID and its short form from StringParser.getShortid, and sets
        // isChanged directly so that the next save asks for confirmation.
        asset.xmltvChannelID = shortTitle
        asset.xmltvShortChannelID = StringParser.getShortid(shortTitle)
        isChanged = true
    }

    /**
     * Validate url and/or name depending on the fields we have.
     *
     * @param inputURL  the input to validate if it is an URL.
     * @param inputName the input do validate if it is empty.
     * @return true if errors where found and false otherwise
     */
    fun validateFields(inputURL: TextInputLayout?, inputName: TextInputLayout?): Boolean {
        var emptyError = false
        var urlError = false

        // validate only if we need to
        if (inputURL != null) {
            // check url if the url is not an empty one
            val valid = inputURL.editText?.text.toString().isNotEmpty() && URLUtil.isValidUrl(inputURL.editText?.text.toString())
            if (!valid) {
                inputURL.error = context?.resources?.getString(R.string.error_url_invalid)
                urlError = true
            }
        }

        // check is name empty
        if (inputName != null && inputName.editText?.text.toString().isEmpty()) {
            inputName.error = context?.resources?.getString(R.string.error_field_empty)
            emptyError = true
        }

        return urlError || emptyError
    }
}

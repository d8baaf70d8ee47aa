/*
 * Lets a TV user create a new playlist, or edit one passed in through navigation arguments,
 * covering its name, parental-control flag, icon and countries before saving. onCreateView picks
 * or builds the PlaylistTO held in playlist, fills the views and wires the name watcher and three
 * buttons. Later edits write straight into that same object, and both the icon dialog and the
 * countries screen receive it. focusHandler records which button onResume should refocus.
 * saveAndExit persists the object only when validateInputs reports no error, then goes back.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.shared.helpers.AddEditPlaylistHelper
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import databinding.TvFragmentEditAddPlaylistBinding

class AddEditPlaylistFragment : Fragment() {
    private var _binding: TvFragmentEditAddPlaylistBinding? = null
    /**
     * Non-null view of _binding, usable only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    private val binding get() = _binding!!
    private val args: AddEditPlaylistFragmentArgs by navArgs()
    /**
     * The playlist being edited; view changes are written into this object, and it is saved as it
     * stands.
     */
    private lateinit var playlist: PlaylistTO
    /**
     * Starts as a no-op; it is replaced just before opening the icon dialog or the countries
     * screen, so onResume can put D-pad focus back on the button that was pressed.
     */
    private var focusHandler: (() -> Unit) = {}

    fun showURLDialog() {
        focusHandler = { binding.buttonURL.requestFocus() }
        val dialog = MaterialDialogsCreator.createLayoutDialog(activity, R.layout.tv_dialog_change_icon)
        val urlEditText = dialog?.findViewById<EditText>(R.id.iconUrl)
        // prefill a sample icon URL in debug builds
        val buildVariant =
                BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
        if (buildVariant == BuildTypeUtils.BuildVariant.IS_DEBUG) {
            urlEditText?.setText(
                "https://png.monster/wp-content/uploads/2022/02/png.monster-697.png"
            )
        }
        // Buttons
        val button = dialog?.findViewById<Button>(R.id.pos_button) as Button
        // The positive button hands off to loadIconFromUrl with the dialog, so the helper can use
        // the dialog's progress bar and the dialog itself.
        button.setOnClickListener { loadIconFromUrl(dialog, urlEditText) }
        val cancel = dialog.findViewById<Button>(R.id.neg_button)
        cancel?.setOnClickListener { dialog.dismiss() }
    }

    fun saveAndExit() {
        // validateInputs returns true on error, so the save runs only when the name field is
        // non-empty.
        if (!validateInputs(null, binding.playlistName)) {
            if (args.playlist == null) {
                // Only new playlists get a sort value, taken from
                // PlaylistTO.getMaxSortAllFavorite(); edited ones keep their existing value.
                playlist.sort = PlaylistTO.getMaxSortAllFavorite()
            }
            PlaylistTO.save(playlist)

            activity?.onBackPressed()
        }
    }

    fun loadIconFromUrl(dialog: AlertDialog, urlEditText: EditText?) {
        // validateInputs is evaluated before the helper is called. An empty or invalid URL is
        // therefore already marked on the field, and the helper receives true as the error flag.
        AddEditPlaylistHelper.saveIconUrl(
                playlist,
                binding.icon,
                dialog.findViewById<ProgressBar>(R.id.progressBar),
                dialog,
                urlEditText,
                context,
                validateInputs(urlEditText, null),
                { msg: String -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show() }
        )
    }

    fun navigateWithPlaylist() {
        focusHandler = { binding.buttonFlag.requestFocus() }

        try {
            // Passes the same playlist object, so countries chosen on that screen end up on the
            // instance saved here.
            val action = ActionAddEditPlaylistToCountries(playlist)
            navigateSafely(findNavController(), action)
        } catch (ignored: Exception) {}
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding =
                TvFragmentEditAddPlaylistBinding.inflate(inflater, container, false)
        _binding = binding
        // get the playlist to edit
        if (args.playlist == null) {
            // Reading an uninitialized lateinit property throws. The catch therefore builds a
            // fresh PlaylistTO with the argument's type only on the first view creation. When the
            // view is recreated after returning from the countries screen, the edits made so far
            // are kept.
            try {
                playlist.id
            } catch (e: Exception) {
                playlist =
                        PlaylistTO().apply { type = args.playlistType }
            }
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlist_add_new))
        } else {
            playlist = args.playlist!!
            (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.playlist_edit))
        }
        binding.playlistName.requestFocus()
        binding.playlistName.setText(playlist.name ?: "")
        // The first lambda does nothing; the second shows the parental-control activation title as
        // a long toast.
        AddEditPlaylistHelper.setupProtectedToggle(
                playlist,
                binding.parentalControl,
                context,
                {},
                {
                    Toast.makeText(
                                    context,
                                    context?.getString(R.string.settings_parentalcontrol_activate_title),
                                    Toast.LENGTH_LONG
                            )
                            .show()
                }
        )
        AddEditPlaylistHelper.loadPlaylistIcon(playlist, binding.icon, context)
        binding.playlistName.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                        // empty
                    }

                    override fun onTextChanged(
                            charSequence: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                        // empty
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // Each text change copies the whole field into the playlist name, so
                        // saving never needs to read the EditText.
                        playlist.name = editable.toString()
                    }
                }
        )

        // on click for the buttons
        binding.buttonFlag.setOnClickListener { navigateWithPlaylist() }
        binding.buttonURL.setOnClickListener { showURLDialog() }
        binding.buttonSave.setOnClickListener { saveAndExit() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs the pending refocus action. It is never reset, so every later resume refocuses the
        // same button.
        focusHandler()
    }

    /**
     * Validate the inputs
     *
     * @param urlEditText EditText containing the URL
     * @param nameEditText EditText containing the playlist name
     * @return true if the inputs are invalid
     */
    fun validateInputs(urlEditText: EditText?, nameEditText: EditText?): Boolean {
        var hasError = false
        // Example: an empty URL field fails the first test before URLUtil is called, while a text
        // such as "abc" fails isValidUrl. Either case sets the invalid-URL error on the field.
        if (urlEditText != null &&
                        (urlEditText.text.toString() == "" ||
                                !URLUtil.isValidUrl(urlEditText.text.toString()))
        ) {
            urlEditText.error = context?.resources?.getString(R.string.error_url_invalid)
            hasError = true
        }
        // A null EditText skips its check, so passing only one field validates only that field.
        if (nameEditText != null && nameEditText.text.toString() == "") {
            nameEditText.error = context?.resources?.getString(R.string.error_field_empty)
            hasError = true
        }
        return hasError
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference so the binding getter can no longer reach destroyed views.
        _binding = null
    }

    companion object {
        const val ZERO = 0
    }
}

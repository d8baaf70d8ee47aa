/*
 * Lets the user add an IPTV provider on TV through a two-field form. onCreateView finds the button
 * and two text fields and wraps them in a ScrollFormBinding. It also sets the activity title,
 * pre-fills the second field on debug and tester builds, and wires the button to submitForm.
 * onViewCreated then focuses the first field and opens the keyboard. submitForm validates the
 * fields, builds an M3U file description from their text, and fetches it in the background, going
 * back when the callback runs.
 */
package com.quaberio.iptvstreamerpro.tv.ui.provider

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ScrollFormBinding
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.M3uFormUtils
import viewmodels.GuideStateViewModel

class ProviderFormUrlFragment : Fragment() {

    private var _binding: ScrollFormBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView. submitForm reads it, so
     * it may only be called while the view exists.
     */
    private val binding get() = _binding!!
    private val guideStateViewModel: GuideStateViewModel by activityViewModels()

    companion object {

        // Called when the form is submitted
        fun submitForm(fragment: ProviderFormUrlFragment) {
            // Only the two form fields and the context are passed; the three null arguments are
            // left empty for this form. A true result ends submission before anything is built.
            if (M3uFormUtils.validateInputs(
                    fragment.binding.firstInput,
                    fragment.binding.secondInput,
                    null,
                    null,
                    null,
                    fragment.context
                )
            ) {
                return
            }
            // Both texts are read at submit time, first input then second, so any edits made right
            // up to the click are used.
            val m3uFile = M3uFormUtils.buildM3uFileFromUrl(
                fragment.binding.firstInput.text.toString(),
                fragment.binding.secondInput.text.toString()
            )
            // Download the file from the entered URL, then go back
            val m3uFileTTs = M3uFileDownloader(fragment.activity,  runInBackground = true)
            // fragment.activity is read when the callback runs, not when the form is submitted. If
            // the fragment is detached by then, it is null and no back navigation happens.
            m3uFileTTs.getInfosWithCallback(m3uFile) {
                fragment.activity?.onBackPressed()
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tv_fragment_provider_form_url, container, false)
        // Every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button) ?: throw missingView(R.id.button)
        val fileName = ViewBindings.findChildViewById<EditText>(view, R.id.fileName) ?: throw missingView(R.id.fileName)
        val fileUrl = ViewBindings.findChildViewById<EditText>(view, R.id.fileURL) ?: throw missingView(R.id.fileURL)
        // The cast assumes the layout root is a ScrollView; any other root throws
        // ClassCastException.
        _binding = ScrollFormBinding(view as ScrollView, button, fileName, fileUrl)

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.no_content_add_iptv_provider))
        // Only debug and tester builds pre-fill the URL field; other builds start with it empty.
        if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild()) {
            binding.secondInput.setText("http://iptv-provider.example:25461/get.php?username=YOUR_USERNAME&password=YOUR_PASSWORD")
        }
        binding.button.setOnClickListener {
            // This fragment is passed so that the companion's submitForm can reach its binding,
            // context and activity.
            submitForm(this)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Request focus on the first EditText
        binding.firstInput.requestFocus()

        // Show keyboard
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val field = binding.firstInput
        // Showing the keyboard is posted so that it runs after the field is attached and focused;
        // a direct call during view setup can be ignored by the input method.
        field.post { imm?.showSoftInput(field, 1) }
    }
}

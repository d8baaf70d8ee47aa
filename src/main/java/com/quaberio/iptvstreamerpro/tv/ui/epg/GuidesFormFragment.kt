/*
 * Shows a TV form for adding an XMLTV guide by name and URL, then validates, saves and downloads
 * it. onCreateView inflates the layout, binds the button and two text fields into a
 * GuideFormBinding and wires the button to a GuideFormClickListener. onViewCreated focuses the
 * name field and asks for the soft keyboard. submitGuide reads the fields through the fragment's
 * binding, so it must run between onCreateView and onDestroyView. A valid guide is saved, pushed
 * into the activity-scoped GuideStateViewModel and handed to XMLTVFileDownloader, whose completion
 * callback leaves the form.
 */
package com.quaberio.iptvstreamerpro.tv.ui.epg

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.GuideFormClickListener
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import databinding.GuideFormBinding
import viewmodels.GuideStateViewModel
import java.util.Date

class GuidesFormFragment : Fragment() {

    companion object {

        /**
         * Check that the user input are valid and then create a guide and save it
         */
        fun submitGuide(guidesFormFragment: GuidesFormFragment) {
            // Throws if called after onDestroyView has cleared the binding.
            val binding = guidesFormFragment._binding!!
            val context = guidesFormFragment.context
            // Both fields are checked before deciding, so name and URL errors can show at the same
            // time.
            var errorOccurred = false
            //check name
            if (binding.guideName.text.toString() == "") {
                binding.guideName.error = context?.resources?.getString(R.string.error_file_name_empty)
                errorOccurred = true
            } else if (XMLTVFileTO.nameExist(binding.guideName.text.toString())) {
                binding.guideName.error = context?.resources?.getString(R.string.xmltv_error_file_name_exist)
                errorOccurred = true
            }
            //check URL
            if (binding.guideURL.text.toString() == "" || !URLUtil.isValidUrl(binding.guideURL.text.toString())) {
                binding.guideURL.error = context?.resources?.getString(R.string.error_url_invalid)
                errorOccurred = true
            } else if (XMLTVFileTO.urlExist(binding.guideURL.text.toString())) {
                binding.guideURL.error = context?.resources?.getString(R.string.xmltv_error_file_url_exist)
                errorOccurred = true
            }

            if (!errorOccurred) {
                val name = binding.guideName.text.toString()
                val url = binding.guideURL.text.toString()
                // The new guide starts with an empty id, the LOADING state and empty channel and
                // program lists.
                val xmltvFile = XMLTVFileTO(
                    "", true, name, url, false, Date(), XMLTVFileTO.State.LOADING,
                    ArrayList<XMLTVChannelTO>(), ArrayList<XMLTVProgramTO>()
                )
                // Saved before its id is read for the downloader; if the id is still null, no
                // download starts and the form stays open.
                XMLTVFileTO.save(xmltvFile)
                guidesFormFragment.guideStateViewModel.updateGuide(xmltvFile, true)
                
                (guidesFormFragment.activity as? TvActivity)?.observeGuideStates()
                Toast.makeText(
                    guidesFormFragment.context,
                    guidesFormFragment.context?.getString(R.string.xmltv_import_started_background),
                    Toast.LENGTH_LONG
                ).show()
                
                // leave the form once the download has finished
                val downloader = xmltvFile.id?.let { XMLTVFileDownloader(it, guidesFormFragment.guideStateViewModel) }
                downloader?.downloadFile(url) {
                    guidesFormFragment.activity?.onBackPressed()
                }
            }
        }
    }


    /**
     * Scoped to the host activity, so the activity and its other fragments share the same guide
     * states.
     */
    private val guideStateViewModel by activityViewModels<GuideStateViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: GuideFormBinding? = null

    private val binding: GuideFormBinding
        get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.tv_fragment_guide_form, container, false)
        // bind the form views, remembering which one is missing
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
        if (button != null) {
            missingId = R.id.guideName
            val guideName = ViewBindings.findChildViewById<EditText>(view, R.id.guideName)
            if (guideName != null) {
                missingId = R.id.guideURL
                val guideURL = ViewBindings.findChildViewById<EditText>(view, R.id.guideURL)
                if (guideURL != null) {
                    // Assumes the layout's root is a ScrollView; any other root fails the cast.
                    _binding = GuideFormBinding(view as ScrollView, button, guideName, guideURL)
                    (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.xmltv_add_file))
                    // Picks the build variant whose value matches the given string; throws if none
                    // matches.
                    val buildVariant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
                    // Only the debug variant prefills the URL field.
                    if (buildVariant == BuildTypeUtils.BuildVariant.IS_DEBUG) {
                        binding.guideURL.setText("http://line.iptv.example/xmltv.php?password=PASSWORD&username=USERNAME")
                    }
                    binding.button.setOnClickListener(GuideFormClickListener(4, this))
                    return binding.root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView returned, so the binding is set.
        binding.guideName.requestFocus()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.showSoftInput(binding.guideName, 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive; later binding
        // access throws.
        _binding = null
    }

}

/*
 * Shows a form for a guide name and URL and wires its import button to a listener that is given
 * both fields and this fragment. Importing saves a guide record in a loading state, publishes it
 * to the guide state, starts a background download and, when the download reports back, passes the
 * stored record to the import view model and leaves the screen. Both view models are
 * activity-scoped, so other screens of the same activity see the same state.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import viewmodels.GuideStateViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.example.iptvlibrary.TO.XMLTVChannelTO
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.utils.ViewUtils
import com.quaberio.iptvstreamerpro.utils.XMLTVFileDownloader
import com.google.android.material.transition.MaterialFadeThrough
import java.util.Date

class GuideImportFragment : DetailFragment() {

    private val guidesViewModel: XmltvImportViewModel by activityViewModels()
    private val guideStateViewModel: GuideStateViewModel by activityViewModels()

    companion object {
        const val NO_FLAGS = 0
    }

    override fun getTitleResId(): Int? = R.string.xmltv_add_file

    override fun createDetailView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        exitTransition = MaterialFadeThrough()
        enterTransition = MaterialFadeThrough()

        val v = inflater.inflate(R.layout.fragment_guide_import, parent, false)

        val nameEditText = v.findViewById<TextInputLayout>(R.id.file_name)
        val urlEditText = v.findViewById<TextInputLayout>(R.id.url)
        ViewUtils.applyInsets(v, activity)
        ViewUtils.hideKeyboard(v)
        // The import button must exist in this layout; if the id is missing, the non-null
        // assertion throws here.
        val btn = v.findViewById<Button>(R.id.import_button)!!
        btn.setOnClickListener(GuideImportClickListener(nameEditText, urlEditText, this))

        return v
    }

    fun downloadFile(fileName: String?, url: String?) {
        // New records start with a null id, the current time, LOADING state and empty channel and
        // program lists.
        val xmltvFile = XMLTVFileTO(null, true, fileName, url, false, Date(),
                XMLTVFileTO.State.LOADING, ArrayList<XMLTVChannelTO>(), ArrayList<XMLTVProgramTO>())
        XMLTVFileTO.save(xmltvFile)

        guideStateViewModel.updateGuide(xmltvFile, true)

        (activity as MainActivity?)?.observeGuideStates()

        showMessage(context?.getString(R.string.xmltv_import_started_background))
        // Reload the saved file so the downloader and the guide list work on the stored copy
        val savedFile = XMLTVFileTO.getFromID(xmltvFile.id ?: "")
        // If the reload finds nothing, the downloader gets an empty id.
        val guideImporter = XMLTVFileDownloader(savedFile?.id ?: "", guideStateViewModel)
        guideImporter.downloadFile(url) {
            guidesViewModel.setNewImportedFile(savedFile)
            handleBack()
        }
    }
}

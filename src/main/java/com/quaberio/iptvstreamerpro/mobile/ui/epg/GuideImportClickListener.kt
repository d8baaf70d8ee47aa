/*
 * Handles the guide import button. It reads the file name and URL fields and checks them for
 * emptiness, URL syntax and clashes with stored guides. It writes any errors onto the input
 * layouts and asks the fragment to download only when both fields pass.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg

import android.view.View
import android.webkit.URLUtil
import com.example.iptvlibrary.TO.XMLTVFileTO
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils

class GuideImportClickListener(
    private val fileNameInput: TextInputLayout?,
    private val urlInput: TextInputLayout?,
    private val fragment: GuideImportFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fileName = fileNameInput?.editText?.text.toString()
        val fileUrl = urlInput?.editText?.text.toString()

        // Debug and tester builds skip validation and import a fixed test guide
        if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild()) {
            fragment.downloadFile("fileName",
                "http://xmltv.example:25461/xmltv.php?username=USERNAME&password=PASSWORD")
            return
        }

        // Name and URL are validated independently so both errors can show at once
        val nameError: Boolean
        // An empty name is reported before the duplicate-name lookup. The error text is null when
        // the fragment has no context.
        if (fileNameInput?.editText?.text.toString() == "") {
            fileNameInput?.error = fragment.context?.resources?.getString(R.string.error_file_name_empty)
            nameError = true
        } else if (XMLTVFileTO.nameExist(fileNameInput?.editText?.text.toString())) {
            fileNameInput?.error = fragment.context?.resources?.getString(R.string.xmltv_error_file_name_exist)
            nameError = true
        } else {
            nameError = false
        }

        // This starts as true so either URL error blocks the download. Only a valid, unused URL
        // lets the name result decide: for example, a good URL with an empty name leaves hasError
        // true.
        var hasError = true
        // A blank or malformed URL is reported before checking whether a stored guide already uses
        // it.
        if (urlInput?.editText?.text.toString() == "" || !URLUtil.isValidUrl(urlInput?.editText?.text.toString())) {
            urlInput?.error = fragment.context?.resources?.getString(R.string.error_url_invalid)
        } else if (XMLTVFileTO.urlExist(urlInput?.editText?.text.toString())) {
            urlInput?.error = fragment.context?.resources?.getString(R.string.xmltv_error_file_url_exist)
        } else {
            hasError = nameError
        }

        if (!hasError) {
            // Uses the values captured at the start of the click, not fresh reads of the fields.
            fragment.downloadFile(fileName, fileUrl)
        }
    }
}

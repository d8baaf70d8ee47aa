/*
 * Checks the provider import form when its submit button is clicked and, if every check passes,
 * starts downloading the provider's M3U info. The listener reads only the five text layouts and
 * the owning ProvidersForm. Errors appear on the layouts themselves. The form's navigation
 * argument type then chooses between an import from a URL and an import with login and server, and
 * either one is handed to ProvidersFormDownloadCallback.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.view.View
import android.webkit.URLUtil
import com.example.iptvlibrary.TO.M3uFileTO
import com.google.android.material.textfield.TextInputLayout
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.M3uFormUtils

class ProvidersFormSubmitListener(
    private val fileNameLayout: TextInputLayout?,
    private val urlLayout: TextInputLayout?,
    private val usernameLayout: TextInputLayout?,
    private val passwordLayout: TextInputLayout?,
    private val serverLayout: TextInputLayout?,
    private val form: ProvidersForm
) : View.OnClickListener {
    /**
     * All checks run one after another with no early return, so a single click marks every invalid
     * field at once, and hasErrors gathers the outcome.
     */
    override fun onClick(view: View) {
        val fileName: String = fileNameLayout?.editText?.text.toString()
        val fileUrl: String = urlLayout?.editText?.text.toString()
        val userName: String = usernameLayout?.editText?.text.toString()
        val password: String = passwordLayout?.editText?.text.toString()
        val serverUrl: String = serverLayout?.editText?.text.toString()
        var hasErrors = false

        // check for username in errors
        if (usernameLayout?.editText?.text.toString() == "") {
            usernameLayout?.error = form.context?.getString(R.string.error_username_empty)
            hasErrors = true
        }

        // check for url in errors
        if (urlLayout?.editText?.text.toString() == "") {
            urlLayout?.error = form.context?.getString(R.string.error_url_empty)
            hasErrors = true
        }

        // check for password in errors
        if (passwordLayout?.editText?.text.toString() == "") {
            passwordLayout?.error = form.context?.getString(R.string.error_password_empty)
            hasErrors = true
        }

        // check for server in errors
        if (serverLayout?.editText?.text.toString() == "") {
            serverLayout?.error = form.context?.getString(R.string.error_server_empty)
            hasErrors = true
        }

        // check for name in errors
        if (fileNameLayout?.editText?.text.toString() == "") {
            fileNameLayout?.error = form.context?.getString(R.string.error_file_name_empty)
            hasErrors = true
        } else if (M3uFileTO.nameExist(fileNameLayout?.editText?.text.toString())) {
            // The duplicate-name check runs only for a non-empty name, so an empty name gets just
            // the empty-name error.
            fileNameLayout?.error = form.context?.getString(R.string.m3u_error_name_exist)
            hasErrors = true
        }

        // check that the url is valid
        if (urlLayout?.editText?.text.toString() != "") {
            // Only a non-empty URL is tested for validity, so the empty-URL error set above is not
            // overwritten; for example "example.com" has no scheme, fails URLUtil.isValidUrl and
            // gets the invalid-URL error.
            if (!URLUtil.isValidUrl(urlLayout?.editText?.text.toString()) && urlLayout != null) {
                urlLayout.error = form.context?.getString(R.string.error_url_invalid)
                hasErrors = true
            }
        }

        // if there are no errors download the file
        if (!hasErrors) {
            // One downloader serves whichever import branch runs, and requireActivity throws if
            // the form is no longer attached to an activity.
            val connection =
                M3uFileDownloader(form.requireActivity())
            // import from url
            if (form.getArgs().type == 1) {
                // Type 1 builds the entry from the name and URL only and passes that same entry
                // both to the downloader and to the callback.
                val to =
                    M3uFormUtils.buildM3uFileFromUrl(fileName, fileUrl)
                connection.getInfosWithCallback(
                    to,
                    ProvidersFormDownloadCallback(form, to)
                )
            }

            // import with login and server
            if (form.getArgs().type == 2) {
                // Type 2 builds the entry from name, user name, password and server; any other
                // type value passes validation but starts no download.
                val to =
                    M3uFormUtils.buildM3uFile(fileName, userName, password, serverUrl)
                connection.getInfosWithCallback(
                    to,
                    ProvidersFormDownloadCallback(form, to)
                )
            }
        }
    }
}

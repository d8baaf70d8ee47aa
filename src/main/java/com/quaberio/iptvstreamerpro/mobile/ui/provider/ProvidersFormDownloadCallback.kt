/*
 * Zero-argument callback that, only while the form's activity exists and isn't finishing, imports
 * the given file through the shared view model and then calls handleBack twice.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import com.example.iptvlibrary.TO.M3uFileTO

internal class ProvidersFormDownloadCallback(
    private val form: ProvidersForm,
    private val file: M3uFileTO
) : () -> kotlin.Unit {

    override fun invoke(): kotlin.Unit {
        val activity = form.activity
        if (activity != null && !activity.isFinishing) {
            form.providersViewModel.importProvider(file)
            form.handleBack()
            form.handleBack()
        }
    }
}

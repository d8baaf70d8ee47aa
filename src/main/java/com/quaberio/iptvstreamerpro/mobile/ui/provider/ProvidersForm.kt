/*
 * Detail screen for importing a provider. The navigation argument type picks which input layout to
 * inflate, and the screen reads each input field from that layout. A single submit listener
 * receives those fields and this fragment. The fragment exposes the activity-scoped
 * ProvidersViewModel, so the listener and the download callback can reach the same model the rest
 * of the activity sees. Debug and tester builds prefill the fields with sample values.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialFadeThrough
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.FragmentActionListener
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.InputFieldUtils

class ProvidersForm : DetailFragment() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    /**
     * Navigation arguments are read lazily, so getArgs must be called only once the fragment has
     * its arguments, as it is from createDetailView.
     */
    private val argsLazy: Lazy<ProvidersFormArgs> = navArgs<ProvidersFormArgs>()

    fun getArgs(): ProvidersFormArgs = argsLazy.value

    /**
     * Scoped to the activity, so this is the same instance the providers list screens use;
     * ProvidersFormDownloadCallback imports through it.
     */
    internal val providersViewModel: ProvidersViewModel by activityViewModels()

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The login/password layout is the default; any type other than 1 ends up with it,
        // including type 2, which inflates it a second time.
        val layoutId = R.layout.fragment_providers_login_pass_form
        var inflatedView: View = inflater.inflate(layoutId, container, false)

        // For example, type 1 replaces the view with the URL form, so the login, password and
        // server lookups below may return null.
        when (getArgs().type) {
            1 -> {
                val newId = R.layout.fragment_providers_url_form
                inflatedView = inflater.inflate(newId, container, false)
            }
            2 -> {
                inflatedView = inflater.inflate(layoutId, container, false)
            }
        }

        // Each lookup is nullable because the two layouts contain different subsets of these
        // fields.
        val fileNameLayout: TextInputLayout? =
            inflatedView.findViewById(R.id.file_name)
        val urlLayout: TextInputLayout? =
            inflatedView.findViewById(R.id.url)
        val loginLayout: TextInputLayout? =
            inflatedView.findViewById(R.id.login)
        val passLayout: TextInputLayout? =
            inflatedView.findViewById(R.id.password)
        val serverLayout: TextInputLayout? =
            inflatedView.findViewById(R.id.server)

        InputFieldUtils.setupKeyboardDismiss(inflatedView, activity)
        InputFieldUtils.attachErrorClearListeners(inflatedView)

        // Prefill only for debug or tester builds so manual imports can be tried without typing;
        // the safe calls skip fields missing from the chosen layout.
        if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild()) {
            val fileNameTL = inflatedView.findViewById<TextInputLayout>(R.id.file_name)
            val urlTL = inflatedView.findViewById<TextInputLayout>(R.id.url)
            val loginTL = inflatedView.findViewById<TextInputLayout>(R.id.login)
            val passwordTL = inflatedView.findViewById<TextInputLayout>(R.id.password)
            val serverTL = inflatedView.findViewById<TextInputLayout>(R.id.server)

            fileNameTL?.editText?.setText("demo")
            urlTL?.editText?.setText("http://line.provider.example/get.php?password=PASSWORD&username=USERNAME&type=m3u_plus&output=mpegts")
            loginTL?.editText?.setText("USERNAME")
            passwordTL?.editText?.setText("PASSWORD")
            serverTL?.editText?.setText("http://line.provider.example/")
        }

        // Both layouts must contain import_button, or the non-null assertion throws while the view
        // is created.
        val importButton = inflatedView.findViewById<Button>(R.id.import_button)!!
        // The listener is handed every field, null or not, plus this fragment, so it can read
        // input and drive the import.
        importButton.setOnClickListener(
            ProvidersFormSubmitListener(
                fileNameLayout,
                urlLayout,
                loginLayout,
                passLayout,
                serverLayout,
                this@ProvidersForm
            )
        )

        return inflatedView
    }

    /**
     * Back navigation goes through FragmentActionListener with action code 1.
     */
    override fun getBackButtonListener(): View.OnClickListener =
        FragmentActionListener(1, this@ProvidersForm)

    override fun getTitleResId(): Int? = R.string.m3u_import

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transitions are assigned after the base class builds the view and only affect later
        // enter and return animations.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Full-sensor orientation is reapplied on each resume, so rotation works here even if
        // another screen locked it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * Marks this screen as not being the guide import screen, unlike ProvidersImportFragment.
     */
    override fun isGuideImportScreen(): Boolean = false
}

/*
 * Collects a provider's name, user name, password and server address on a TV screen. When
 * validation passes, it turns them into an M3U file object that a downloader imports before
 * navigating back. onCreateView builds the binding from the required views, sets the title,
 * prefills sample values in debug and tester builds, and wires both click handlers. onViewCreated
 * then focuses the name field. The binding exists only between onCreateView and onDestroyView, so
 * the handlers must run while the view is alive.
 */
package com.quaberio.iptvstreamerpro.tv.ui.provider

import android.content.Context
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.example.iptvlibrary.TO.M3uFileTO
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.quaberio.iptvstreamerpro.utils.M3uFileDownloader
import com.quaberio.iptvstreamerpro.utils.M3uFormUtils
import databinding.ProviderFormLoginBinding
import viewmodels.GuideStateViewModel

class ProvidersFormLoginFragment : Fragment() {

    private var _binding: ProviderFormLoginBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val guideStateViewModel by activityViewModels<GuideStateViewModel>()

    fun onLoginClicked() {
        // The import starts only when validateInputs returns false; the second field slot is
        // passed as null.
        if (!M3uFormUtils.validateInputs(
                binding.fileName,
                null,
                binding.fileUserName,
                binding.filePassword,
                binding.fileServer,
                context
            )
        ) {
            // Built from the current text of the four fields, in the order name, user name,
            // password, server.
            val m3uFileTO: M3uFileTO = M3uFormUtils.buildM3uFile(
                binding.fileName.text.toString(),
                binding.fileUserName.text.toString(),
                binding.filePassword.text.toString(),
                binding.fileServer.text.toString()
            )

            // importingProvider is true on this path. Once the downloader calls back the screen is
            // popped, but if the fragment has lost its activity by then, no back navigation
            // happens.
            M3uFileDownloader(activity, importingProvider = true).getInfosWithCallback(
                m3uFileTO
            ) {
                // Go back, when finished
                activity?.onBackPressed()
            }
        }
    }

    fun onPasswordToggleClicked() {
        // Compares against the shared PasswordTransformationMethod instance, so any other
        // transformation, including none, falls to the else branch and masks the text; the icon is
        // swapped in step with it.
        if (binding.filePassword.transformationMethod ==  PasswordTransformationMethod.getInstance()) {
            binding.filePassword.transformationMethod =  HideReturnsTransformationMethod.getInstance()
            binding.passwordToggle.setImageResource(R.drawable.password_hide)
        } else {
            binding.filePassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.passwordToggle.setImageResource(R.drawable.password_show)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_provider_form_login, container, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = ViewBindings.findChildViewById<Button>(view, R.id.button) ?: throw missingView(R.id.button)
        val fileName = ViewBindings.findChildViewById<EditText>(view, R.id.fileName) ?: throw missingView(R.id.fileName)
        val filePassword = ViewBindings.findChildViewById<EditText>(view, R.id.filePassword) ?: throw missingView(R.id.filePassword)
        val fileServer = ViewBindings.findChildViewById<EditText>(view, R.id.fileServer) ?: throw missingView(R.id.fileServer)
        val fileUserName = ViewBindings.findChildViewById<EditText>(view, R.id.fileUserName) ?: throw missingView(R.id.fileUserName)
        val passwordToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.passwordToggle) ?: throw missingView(R.id.passwordToggle)
        // The root view is cast to ScrollView, so a layout with another root type fails here with
        // a ClassCastException.
        _binding = ProviderFormLoginBinding(
            view as ScrollView,
            button,
            fileName,
            filePassword,
            fileServer,
            fileUserName,
            passwordToggle
        )

        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.no_content_add_iptv_provider))

        // Prefill EditText only for debug and tester builds
        if (BuildTypeUtils.isDebugBuild() || BuildTypeUtils.isTesterBuild()) {
            binding.fileName.setText("sampleprovider")
            binding.fileUserName.setText("USERNAME_PLACEHOLDER")
            binding.filePassword.setText("PASSWORD_PLACEHOLDER")
            binding.fileServer.setText("http://line.sampleprovider.example/")
        }

        // Listeners are set after _binding is assigned, since both handlers read through binding.
        binding.passwordToggle.setOnClickListener { onPasswordToggleClicked() }
        binding.button.setOnClickListener { onLoginClicked() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show Keyboard and set focus to first EditText
        binding.fileName.requestFocus()
        // A missing service yields null and the keyboard request is skipped; SHOW_IMPLICIT is only
        // a request.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(binding.fileName, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the destroyed view be collected while the fragment itself may stay alive, for
        // example on the back stack.
        _binding = null
    }
}

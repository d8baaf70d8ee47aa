/*
 * Shows a TV subscription screen for a RevenueCat package, with text built from the package price
 * and trial eligibility, and runs the purchase and restore flows. onCreateView binds the layout
 * and reads the package from PackageProvider. It then either wires the subscribe and restore
 * controls or, when no package is available, shows an error dialog. Purchase and restore each show
 * a spinning progress HUD, then restore full-sensor orientation, dismiss the HUD and open a result
 * or error dialog. A successful outcome also sets the pro flag in the activity-scoped view model.
 */
package com.quaberio.iptvstreamerpro.tv.ui.proversion

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import app.adapters.ClickDispatcher
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.MultiActionClickListener
import com.quaberio.iptvstreamerpro.mobile.dialog.MaterialDialogsCreator
import com.quaberio.iptvstreamerpro.mobile.ui.edit_add.DialogActionClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.edit_add.DispatchClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.home.HomeMenuClickListener
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.kaopiz.kprogresshud.KProgressHUD
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import dialogs.ConfirmDialog
import listeners.ThemeColors
import app.binding.ProVersionBinding

class ProVersionFragment : Fragment() {


    companion object {

        const val DEFAULT_CODE: Int = 0

    }

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep the destroyed view tree reachable.
     */
    private var _binding: ProVersionBinding? = null

    /**
     * This property is only valid between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment shares the same instance and its pro and trial
     * state with the activity's other fragments.
     */
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tv_fragment_proversion, container, false)
        val binding = ProVersionBinding.bind(view)

        _binding = binding
        (activity as? TvActivity)?.setFragmentTitle(context?.getString(R.string.app_name))
        (activity as? TvActivity)?.setBackgroundImage(R.color.tv_movie_details_bg)

        // May be null; in that case the subscribe and restore clicks are never wired and only the
        // error dialog appears.
        val mPackage  = PackageProvider.getPackage()

        if (mPackage != null) {

            // Tied to viewLifecycleOwner so the observer stops with the view; each new eligibility
            // value rebuilds the card text, and a null value would throw at it!!.
            revenueCatViewModel.isTrialEligible.observe(viewLifecycleOwner) { bindPackagePrices(mPackage, it!!) }

            binding.subscribeButton.setOnClickListener { startPurchase() }
            binding.restorePurchase.setOnClickListener { restorePurchases() }
        } else {
            showErrorDialog(context?.getString(R.string.global_error),  context?.getString(R.string.error_something_went_wrong))
        }


        // Gives the subscribe card initial focus so remote D-pad input lands on it first.
        binding.subscribeButton.requestFocus()
        binding.subscribeButton.setOnFocusChangeListener { _, hasFocus ->
            // Enlarge the subscribe card and highlight its title while it has focus
            val colorRes = if (hasFocus) {
                // Focus gain scales the card to 1.03 by 1.01 over 50 ms; losing focus animates
                // back to 1.0 on both axes.
                _binding!!.subscribeButton.animate().scaleX(1.03f).scaleY(1.01f).setDuration(50L)
                R.color.tv_card_text_selected
            } else {
                _binding!!.subscribeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L)
                R.color.tv_card_text_unselected
            }
            // Without a context the title colour is left unchanged, though the scale animation
            // above has already started.
            val ctx = context ?: return@setOnFocusChangeListener
            _binding!!.subscribeButtonTitle.setTextColor(ctx.getColor(colorRes))
        }
        // Underlines the four text links so they read as clickable.
        binding.privacyPolicy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        binding.restorePurchase.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        binding.termsOfUse.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        binding.subscriptionTerms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)

        // Each link gets a listener built from a numeric code and this fragment; subscription
        // terms and terms of use both pass 3 but through different listener classes.
        binding.privacyPolicy.setOnClickListener (
            HomeMenuClickListener (
                2,
                 this
            ))
        binding.subscriptionTerms.setOnClickListener(
            DispatchClickListener(
                this,
                3
            ))

        binding.termsOfUse.setOnClickListener(
            MultiActionClickListener(
                3,
                 this
            ))

        return binding.root
    }

    private fun bindPackagePrices(
        packageInfo: Package,
        freeTrialAvailable: Boolean
    ) {


        binding.apply {
            // An ANNUAL package uses the yearly unit string; every other package type falls back
            // to the monthly unit.
            val period = if (packageInfo.packageType == PackageType.ANNUAL) context?.getString(R.string.iap_unit_yearly) else context?.getString(R.string.iap_unit_monthly)

            // When trial-eligible, the title is the try-free template filled with the formatted
            // price and the period; otherwise it is the plain subscribe string with no price. The
            // elvis yields an empty string when the fragment has no context.
            subscribeButtonTitle.text  = (if (freeTrialAvailable) context?.getString(R.string.iap_purchase_tryfree, packageInfo.product.price.formatted, period) else context?.getString(R.string.iap_purchase_subscribe)) ?: ""
            // Both detail variants embed the formatted price, but they use different templates for
            // trial and regular pricing.
            subscriptionDetails.text = (if (freeTrialAvailable) context?.getString(R.string.iap_subscription_tv_detail_monthfree, packageInfo.product.price.formatted) else context?.getString(R.string.iap_subscription_tv_detail_regular, packageInfo.product.price.formatted)) ?: ""
        }

    }

    /**
     * Any exception while building or filling the dialog is swallowed, so a failure simply shows
     * nothing. Title and content are set after show(), and null strings leave those fields empty.
     */
    fun showErrorDialog(title: String?, content: String?) {
        try {

            val dialog = MaterialDialogsCreator.createLayoutDialog(activity, R.layout.tv_dialog_player_error)
            dialog?.show()
            if (dialog != null) {
                // The OK button is wired with code 2 only when the dialog was actually created.
                dialog.findViewById<Button>(R.id.ok)?.setOnClickListener(DialogActionClickListener(
                     dialog,
                    2
                ))
            }
            dialog?.findViewById<TextView>(R.id.title)?.text = title
            dialog?.findViewById<TextView>(R.id.content)?.text = content
        } catch (e: Exception) {
        }
    }

    /**
     * The HUD is created only while an activity is attached; with no activity the purchase still
     * starts, just without a progress indicator.
     */
    fun startPurchase() {
        // Progress indicator, dismissed once the purchase flow finishes
        val hudInterval: KProgressHUD? = activity?.let {
            createHud(it, 14, it).also { hud ->
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        }

        // In both callbacks, orientation and HUD are only touched while the activity exists and is
        // not finishing. The result dialog is still attempted regardless, relying on the dialog
        // method's own exception handling.
        revenueCatViewModel.subscribe(activity, subscribeFailedCallback = {
            if(activity != null && activity?.isFinishing != true) {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                try {
                    // Any exception from dismissing the HUD is ignored so that the error dialog is
                    // still shown.
                    hudInterval?.dismiss()
                } catch (e: Exception) {
                }

            }
            showErrorDialog(context?.getString(R.string.global_error), context?.getString(R.string.proversion_error_payment))

        }, subscribeSucceedCallback = {
            val proMethod = DEFAULT_CODE
            revenueCatViewModel.setPro(true)
            if(activity != null && activity?.isFinishing != true) {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                try {
                    hudInterval?.dismiss()
                } catch (e: Exception) {
                }

            }
            showResultDialog(context?.getString(R.string.global_success), context?.getString(R.string.iap_purchase_success_message))
        } )


    }

    /**
     * Reuses the error dialog layout, tints the OK button green and wires it to a ClickDispatcher
     * with code 1. If anything throws, the fragment falls back to the activity's back navigation.
     */
    private fun showResultDialog(
        title: String?,
        message: String?
    ) {
        try {

            val dialog = MaterialDialogsCreator.createLayoutDialog(activity, R.layout.tv_dialog_player_error)
            dialog?.show()
            context?.let {
                dialog?.findViewById<Button>(  R.id.ok)?.backgroundTintList =
                ThemeColors.getColorStateList(it, R.color.buttonGreen)
            }
            if (dialog != null) {
                dialog.findViewById<Button>( R.id.ok)?.setOnClickListener(
                     ClickDispatcher(
                        dialog,
                        1,
                         this
                    )
                )
            }
            dialog?.findViewById<TextView>(  R.id.title)?.text = title
            dialog?.findViewById<TextView>(  R.id.content)?.text = message
        } catch (e: Exception) {
            activity?.onBackPressed()
        }
    }

    /**
     * Shows a confirmation dialog whose single OK option only dismisses it.
     */
    fun subscriptionInfoClicked(title: String?, message: String?) {
        val confirmDialog = ConfirmDialog(activity, title, message)
        confirmDialog.show(listOf(
            DialogOption(
                context?.getString(R.string.global_ok), DialogOption.Type.DEFAULT
            ) { confirmDialog.dismiss() }
        ))
    }

    /**
     * Calls the RevenueCat singleton directly rather than going through the view model. The first
     * lambda handles a restore error and the trailing lambda receives the restored CustomerInfo.
     */
    fun restorePurchases() {
        // Progress indicator, dismissed once the restore finishes
        val hudInterval: KProgressHUD? = activity?.let {
            createHud(it, 14, it).also { hud ->
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        }

        Purchases.sharedInstance.restorePurchasesWith({
            if(activity != null && activity?.isFinishing != true) {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                try {
                    hudInterval?.dismiss()
                } catch (e: Exception) {
                }

            }
            showErrorDialog(context?.getString(R.string.global_error), context?.getString(R.string.iap_purchase_error_restore))

        }) { customerInfo ->
            if(activity != null && activity?.isFinishing != true) {
                activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                try {
                    hudInterval?.dismiss()
                } catch (e: Exception) {
                }

            }
            // check if the entitlement is active
            if (customerInfo.entitlements.get("all_access_android")?.isActive == true) {
                // The pro flag is set before the dialog, so the state is recorded even if the
                // dialog cannot be shown.
                revenueCatViewModel.setPro(true)
                showResultDialog(context?.getString(R.string.global_success), context?.getString(R.string.iap_purchase_success_restore))
            } else {
                showErrorDialog(context?.getString(R.string.global_error), context?.getString(R.string.iap_purchase_error_restore))

            }
        }
    }

    /**
     * After clearing the binding, asks the TV activity to reload its background, replacing the
     * colour set in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        (activity as? TvActivity)?.loadBackgroundImage()
    }

}

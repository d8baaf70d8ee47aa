/*
 * Lets the user buy or restore the pro subscription through RevenueCat and shows the current
 * package's price, with trial wording when the user is eligible. onCreateView hands the buttons to
 * listener objects, which reach the companion's static entry points, and those forward to getPro,
 * restorePurchases or the activity's back press. Both purchase paths show a spinner. Every outcome
 * dismisses it, sets the orientation back to full sensor and reports the result in an alert. A
 * successful purchase, or a restore with the active entitlement, sets the pro flag in the
 * activity-scoped view model.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.proversion

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.kaopiz.kprogresshud.KProgressHUD
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.NavigationClickListener
import com.quaberio.iptvstreamerpro.mobile.activities.ProStateObserver
import com.quaberio.iptvstreamerpro.mobile.adapters.search.section.SectionClickListener
import com.quaberio.iptvstreamerpro.mobile.ui.favorites.FavoritesClickListener
import com.quaberio.iptvstreamerpro.utils.configureHud
import com.quaberio.iptvstreamerpro.utils.createHud
import com.quaberio.iptvstreamerpro.utils.revenuecat.PackageProvider
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith

/**
 * Phone pro screen (drawer nav_pro_version): buy the subscription, restore it, prices with the
 * trial offer. Written from its callers; the TV screen beside it does the same jobs.
 */
class ProVersionFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /** The subscribe button (FavoritesClickListener kind 1). */
        @JvmStatic
        fun onProVersionClick(fragment: ProVersionFragment) {
            fragment.getPro()
        }

        /** The restore link (NavigationClickListener kind 3). */
        @JvmStatic
        fun onButtonClick(fragment: ProVersionFragment) {
            fragment.restorePurchases()
        }

        /** The close button (SectionClickListener's last kind). */
        @JvmStatic
        fun handleButtonClick(fragment: ProVersionFragment) {
            fragment.activity?.onBackPressed()
        }

        /** Trial eligibility changes (ProStateObserver); a null eligibility counts as none. */
        @JvmStatic
        fun bindPackagePrices(fragment: ProVersionFragment, packageInfo: Package, freeTrialAvailable: Boolean?) {
            // A detached fragment has no context, so nothing is bound.
            val context = fragment.context ?: return
            // Annual packages read as yearly and every other package type as monthly.
            val period = context.getString(
                if (packageInfo.packageType == PackageType.ANNUAL) R.string.iap_unit_yearly else R.string.iap_unit_monthly
            )
            val price = packageInfo.product.price.formatted
            // Only an explicit true selects the trial strings. The formatted price and the period
            // fill the string arguments, while the details text takes the price only.
            fragment.subscribeButton?.text = context.getString(
                if (freeTrialAvailable == true) R.string.iap_purchase_tryfree else R.string.iap_purchase_subscribe,
                price, period
            )
            fragment.subscriptionDetails?.text = context.getString(
                if (freeTrialAvailable == true) R.string.iap_subscription_tv_detail_monthfree
                else R.string.iap_subscription_tv_detail_regular,
                price
            )
        }
    }

    /**
     * Scoped to the activity, so the pro flag and trial eligibility are shared with the activity
     * rather than owned by this screen.
     */
    private val revenueCatViewModel: RevenueCatViewModel by activityViewModels()
    /**
     * Set only between onCreateView and onDestroyView so the static price binder can reach the
     * views. Outside that span they are null, and the binder's safe calls then do nothing.
     */
    private var subscribeButton: Button? = null
    private var subscriptionDetails: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pro_version, container, false)
        subscribeButton = view.findViewById(R.id.subscribeButton)
        subscriptionDetails = view.findViewById(R.id.subscriptionDetails)

        // Without offerings there is nothing to buy: an error shows and the buttons stay inert.
        val mPackage = PackageProvider.getPackage()
        if (mPackage != null) {
            // The observer is bound to the view lifecycle, so price updates stop once the view is
            // destroyed.
            revenueCatViewModel.isTrialEligible.observe(viewLifecycleOwner, ProStateObserver(this, 1, mPackage))
            subscribeButton?.setOnClickListener(FavoritesClickListener(1, this))
            view.findViewById<View>(R.id.restorePurchase)?.setOnClickListener(NavigationClickListener(3, this))
        } else {
            showDialog(getString(R.string.global_error), getString(R.string.error_something_went_wrong), false)
        }
        // The close button is wired whether or not a package was found.
        view.findViewById<View>(R.id.proVersionClose)?.setOnClickListener(SectionClickListener(5, this))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the destroyed view hierarchy is not held by the fragment.
        subscribeButton = null
        subscriptionDetails = null
    }

    /** Buys the current package; a failure offers to try again. */
    fun getPro() {
        val hud = showHud()
        // The first lambda handles a failed purchase and the trailing one a completed purchase.
        revenueCatViewModel.subscribe(activity, {
            dismissHud(hud)
            showDialog(getString(R.string.global_error), getString(R.string.proversion_error_payment), true)
        }) {
            // Pro is set before the spinner goes away and the success dialog appears.
            revenueCatViewModel.setPro(true)
            dismissHud(hud)
            showDialog(getString(R.string.global_success), getString(R.string.iap_purchase_success_message), false)
        }
    }

    fun restorePurchases() {
        val hud = showHud()
        // The error lambda comes first and the customer-info lambda runs on success.
        Purchases.sharedInstance.restorePurchasesWith({
            dismissHud(hud)
            showDialog(getString(R.string.global_error), getString(R.string.iap_purchase_error_restore), false)
        }) { customerInfo ->
            dismissHud(hud)
            // Only an active all_access_android entitlement counts. A restore that succeeds
            // without it is reported with the same error as a failed restore.
            if (customerInfo.entitlements["all_access_android"]?.isActive == true) {
                revenueCatViewModel.setPro(true)
                showDialog(getString(R.string.global_success), getString(R.string.iap_purchase_success_restore), false)
            } else {
                showDialog(getString(R.string.global_error), getString(R.string.iap_purchase_error_restore), false)
            }
        }
    }

    /**
     * Null when there is no activity; dismissHud accepts the null.
     */
    private fun showHud(): KProgressHUD? = activity?.let {
        createHud(it, ActivityInfo.SCREEN_ORIENTATION_LOCKED, it).also { hud ->
            configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
        }
    }

    private fun dismissHud(hud: KProgressHUD?) {
        val activity = activity ?: return
        // A finishing activity is left alone, so neither its orientation nor the spinner is
        // touched.
        if (activity.isFinishing) return
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        hud?.dismiss()
    }

    private fun showDialog(title: String, message: String, offerRetry: Boolean) {
        val context = context ?: return
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setNegativeButton(R.string.global_ok, null)
        // A retry is offered only after a failed purchase.
        if (offerRetry) builder.setPositiveButton(R.string.global_try_again, null)
        val dialog = builder.show()
        if (offerRetry) {
            // Set after show() because getButton returns the button only once the dialog is shown.
            // It replaces the null positive handler, so the dialog's default dismiss-on-click does
            // not apply.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ProVersionDialogClickListener(dialog, this))
        }
    }
}

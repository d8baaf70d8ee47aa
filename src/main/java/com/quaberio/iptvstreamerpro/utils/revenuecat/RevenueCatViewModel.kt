/*
 * Builds the paywall text from a RevenueCat package and promotion eligibility, tracks pro status
 * and trial eligibility, and starts purchases. checkCustomerInfo loads customer info, sets pro
 * status through setPro, and asks promotionManager about promotion eligibility, which writes
 * _promotion. Each new promotion value rebuilds uiState from PackageProvider's package. A positive
 * remaining time also schedules another checkCustomerInfo after that many milliseconds.
 * createUiState and subscribe pick the offer in the same order (free trial, then tagged promotion,
 * then base plan), so the purchased option matches the one the text describes.
 */
package com.quaberio.iptvstreamerpro.utils.revenuecat

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.BuildTypeUtils
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.purchaseWith
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Application context is kept only to resolve string resources when the UI states are built.
 */
class RevenueCatViewModel(private val context: Application, private val promotionManager: PromotionManager) : ViewModel() {
    /**
     * Each subclass fills the three display strings from one subscription option. Every
     * non-loading variant appends the yearly unit string.
     */
    sealed class UiState(
        val priceAndPeriodFormatted: String,
        val buttonTitle: String,
        val description: String,
        val promotion: PromotionInformation?,){

        /**
         * The headline shows the intro price and the button shows the full price, so the user sees
         * both the first-period price and the later renewal price.
         */
        class PromotionUiState(selectedOption: SubscriptionOption, context: Application): UiState(
            priceAndPeriodFormatted = "${selectedOption.introPhase?.price?.formatted} ${context.getString(R.string.iap_unit_yearly)}",
            buttonTitle = context.getString(R.string.iap_purchase_subscribe, selectedOption.fullPricePhase?.price?.formatted, context.getString(R.string.iap_unit_yearly)),
            description = context.getString(R.string.iap_subscription_detail_promotion,selectedOption.introPhase?.price?.formatted,selectedOption.fullPricePhase?.price?.formatted),
            promotion = PromotionInformation(selectedOption)
        )

        /**
         * Shows only the full price, because the free-trial resource strings carry the renewal
         * price after the trial ends.
         */
        class FreeTrialUiState(selectedOption: SubscriptionOption, context: Application): UiState(
            priceAndPeriodFormatted = "${selectedOption.fullPricePhase?.price?.formatted} ${context.getString(R.string.iap_unit_yearly)}",
            buttonTitle = context.getString(R.string.iap_purchase_tryfree, selectedOption.fullPricePhase?.price?.formatted, context.getString(R.string.iap_unit_yearly)),
            description = context.getString(R.string.iap_subscription_detail_monthfree, selectedOption.fullPricePhase?.price?.formatted),
            promotion = null
        )

        class RegularUiState(context: Application, priceFormatted: String): UiState(
            priceAndPeriodFormatted = "$priceFormatted ${context.getString(R.string.iap_unit_yearly)}",
            buttonTitle = context.getString(R.string.iap_purchase_subscribe,priceFormatted, context.getString(R.string.iap_unit_yearly)),
            description = context.getString(R.string.iap_subscription_detail_regular, priceFormatted),
            promotion = null
        )

        /**
         * Empty strings are used while PackageProvider has no package yet.
         */
        class LoadingUiState: UiState(
            priceAndPeriodFormatted = "",
            buttonTitle = "",
            description = "",
            promotion = null,
        )
    }

    /**
     * Equality by value matters here because MutableStateFlow drops a new value equal to the
     * current one. Assigning an identical Promotion therefore does not rerun the collectors in
     * init.
     */
    class Promotion(
        val remainingTime: Long,
        val isEligible: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            // 1. Check for reference equality
            if (this === other) return true

            // 2. Check for type equality and cast
            if (other !is Promotion) return false

            if (this.isEligible != other.isEligible) return false
            if (this.remainingTime != other.remainingTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isEligible.hashCode()
            result = 31 * result + remainingTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "Promotion(isEligible=$isEligible, remainingTime=$remainingTime)"
        }

    }

    /**
     * discountPercentage is the intro price as a percentage of the full price, rounded. For
     * example, 9,990,000 and 29,990,000 micros give 33.31, which rounds to 33. It is 0 when there
     * is no intro price, and the divisor falls back to 1 when the full-price phase has no price.
     */
    class PromotionInformation(selectedOption: SubscriptionOption) {
        val promotionPriceFormatted: String = selectedOption.introPhase?.price?.formatted ?: ""
        val basePriceFormatted: String = selectedOption.fullPricePhase?.price?.formatted ?: ""
        val discountPercentage: Int = if (selectedOption.introPhase?.price != null) {
            (selectedOption.introPhase?.price!!.amountMicros.toFloat() / (selectedOption.fullPricePhase?.price?.amountMicros ?: 1) * 100).roundToInt()
        } else 0

        /**
         * Combines the same three fields that equals compares, so equal objects hash the same.
         */
        override fun hashCode(): Int {
            var result = promotionPriceFormatted.hashCode()
            result = 31 * result + basePriceFormatted.hashCode()
            result = 31 * result + discountPercentage
            return result
        }

        override fun toString(): String {
            return "PromotionInformation(promotionPriceFormatted=$promotionPriceFormatted, basePriceFormatted=$basePriceFormatted, discountPercentage=$discountPercentage)"
        }

        override fun equals(other: Any?): Boolean {
            // 1. Check for reference equality
            if (this === other) return true

            // 2. Check for type equality and cast
            if (other !is PromotionInformation) return false

            if (this.promotionPriceFormatted != other.promotionPriceFormatted) return false
            if (this.basePriceFormatted != other.basePriceFormatted) return false
            if (this.discountPercentage != other.discountPercentage) return false

            return true
        }
    }

    /**
     * Starts in Loading until the first promotion emission triggers a rebuild.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.LoadingUiState())
    val uiState = _uiState.asStateFlow()

    private val _isPro = MutableLiveData(false)
    val isPro : LiveData<Boolean> = _isPro

    /**
     * The initial value means there is no promotion and no recheck timer until
     * checkPromotionEligibility reports.
     */
    private val _promotion: MutableStateFlow<Promotion> = MutableStateFlow(Promotion(0, false))
    val promotion: StateFlow<Promotion> = _promotion.asStateFlow()

    /**
     * Defaults to eligible until customer info has loaded.
     */
    private val _isTrialEligible = MutableLiveData(true)
    val isTrialEligible: LiveData<Boolean> = _isTrialEligible

    init {
        viewModelScope.launch {
            // Rebuilds the UI on every distinct promotion value. The lambda's value is not used
            // directly: createUiState reads promotion.value through getPromotionOption. If
            // PackageProvider has no package, the state goes back to Loading.
            promotion.collectLatest {promotion ->
                _uiState.update {
                    PackageProvider.getPackage()?.let { pkg ->
                        this@RevenueCatViewModel.createUiState(pkg)
                    } ?: UiState.LoadingUiState()
                }
            }
        }

        viewModelScope.launch {
            // collectLatest cancels a pending delay when a newer promotion arrives, so only the
            // latest timer fires. When it fires, the recheck can emit Promotion(0, false) and
            // remove the promotion from the UI.
            promotion.collectLatest {promotion ->
                if (promotion.remainingTime > 0) {
                    delay(promotion.remainingTime)
                    checkCustomerInfo()
                }
            }
        }
    }

    /**
     * Mirrors the flag into PackageProvider so code outside this ViewModel sees the same pro
     * status.
     */
    fun setPro(isPro: Boolean){
        _isPro.value = isPro
        PackageProvider.setPro(isPro)
    }

    fun checkCustomerInfo(){
        // Takes the first BuildVariant whose value equals "publish"; the !! throws if there is
        // none. When that variant is IS_TESTER, the RevenueCat lookup is skipped and pro is
        // granted.
        val buildVariant: BuildTypeUtils.BuildVariant = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!
        if (buildVariant == BuildTypeUtils.BuildVariant.IS_TESTER) {
            setPro(true)
        } else {
            // On error the failure is only printed, and pro, promotion and trial states keep their
            // previous values.
            Purchases.sharedInstance.getCustomerInfoWith(
                onError = { error -> print(error)},
                onSuccess = { customerInfo ->
                    customerInfo.entitlements["all_access_android"]?.let {entitlementInfo ->
                        setPro(entitlementInfo.isActive)
                        // Runs only when the all_access_android entitlement exists. Without it,
                        // pro status and promotion are left unchanged.
                        checkPromotionEligibility(entitlementInfo)
                    }

                    // Trial is only offered when no entitlement has ever been granted
                    val hasActiveSubscription = customerInfo.entitlements.all.isNotEmpty()
                    _isTrialEligible.value = !hasActiveSubscription
                }
            )
        }

    }

    /**
     * A true callback marks the promotion eligible with the remaining time from promotionManager.
     * A false callback stores Promotion(0, false), which hides the tagged offer and stops the
     * recheck timer.
     */
    private fun checkPromotionEligibility(entitlement: EntitlementInfo){
        promotionManager.checkPromotionEligibility(entitlement) {isTimeUp ->
            if(isTimeUp) {
                promotionManager.getPromotionRemainingTime { remainTime: Long ->
                    _promotion.value = Promotion(remainTime, true)
                }
            } else {
                _promotion.value = Promotion(0L, false)
            }
        }
    }

    /**
     * Chooses the first offer that exists: free trial, then an eligible promotion, then the base
     * plan's full price. The last fallback uses the product's own price when there are no
     * subscription options or no base plan.
     */
    private fun createUiState(packageInfo: Package) = packageInfo.product.subscriptionOptions?.freeTrial?.let { selectedOption ->
        UiState.FreeTrialUiState(
            selectedOption = selectedOption,
            context = context
        )
    } ?: getPromotionOption(packageInfo)?.let { promotionOption ->
        UiState.PromotionUiState(
            selectedOption = promotionOption,
            context = context
        )
    } ?: packageInfo.product.subscriptionOptions?.basePlan?.let { selectedOption ->
        UiState.RegularUiState(
            context = context,
            priceFormatted = selectedOption.fullPricePhase?.price?.formatted ?: ""
        )
    } ?: UiState.RegularUiState( // Fallback to generic states if no offers
        context = context,
        priceFormatted = packageInfo.product.price.formatted
    )

    /**
     * Returns only the first option tagged "tag1", and only while the current promotion is
     * eligible.
     */
    fun getPromotionOption(packageInfo: Package): SubscriptionOption? = if(promotion.value.isEligible) {
        packageInfo.product.subscriptionOptions?.withTag("tag1")?.getOrNull(0)
    } else {
        null
    }

    /**
     * Does nothing, and calls neither callback, when PackageProvider has no package or activity is
     * null. Success is reported only when the returned all_access_android entitlement is active.
     */
    fun subscribe(activity: FragmentActivity?, subscribeFailedCallback: () -> Unit, subscribeSucceedCallback: () -> Unit) {
        val selectedPackage = PackageProvider.getPackage()
        selectedPackage?.let { packageInfo ->
            val selectedOption =
                    packageInfo.product.subscriptionOptions?.freeTrial ?: (getPromotionOption(packageInfo) ?: packageInfo.product.subscriptionOptions?.basePlan)
            activity?.let {
                // Buys the chosen subscription option when there is one; otherwise it buys the
                // whole package.
                Purchases.sharedInstance.purchaseWith(
                    (selectedOption?.let { it1 ->
                        PurchaseParams.Builder(
                            it,
                            it1
                        ).build()
                    } ?: PurchaseParams.Builder(it,packageInfo).build()),
                    onError = { error, userCancelled ->
                        if (userCancelled) {
                            // A user cancellation is logged but still reported through the failure
                            // callback.
                            Log.d("Purchasing", "userCancelled")
                        }
                        subscribeFailedCallback()
                    },
                    onSuccess = { _, customerInfo ->
                        Log.d("Purchasing", "success")
                        customerInfo.entitlements["all_access_android"]?.let { entitlement ->
                            if (entitlement.isActive) subscribeSucceedCallback()
                        }
                    }
                )
            }

        }
    }

}

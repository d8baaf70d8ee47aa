package com.quaberio.iptvstreamerpro.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

// Create our ViewModel
class RevenueCatViewModel : ViewModel() {

    // Backing field for the trial eligibility state
    private val _isTrialEligible = MutableLiveData<Boolean>().apply { value = true }
    // Expose the new trial eligibility LiveData
    val isTrialEligible: LiveData<Boolean> = _isTrialEligible

    fun setTrialEligible(eligible: Boolean) {
        _isTrialEligible.value = eligible
    }



    // PRO status
    private val _isPro = MutableLiveData<Boolean>().apply { value = false }
    // Publicly expose PRO as immutable LiveData
    val isPro: LiveData<Boolean> = _isPro
    // Set PRO access and notify the rest of the app
    fun activatePro() {
        // LiveData.setValue must be called on the main thread.
        _isPro.value = true
        Params.onProActivated()
    }


    fun checkCustomerInfo() {
        // Throws if no BuildVariant has value "publish"; the lookup uses a fixed string, so the
        // same variant is picked on every call.
        val buildVariantCode = BuildTypeUtils.BuildVariant.values().firstOrNull { it.value == "publish" }!!

        // On error only the error is printed, so isPro stays false and trial eligibility keeps its
        // default of true.
        if (buildVariantCode == BuildTypeUtils.BuildVariant.IS_TESTER) {
            // Activate PRO access for beta testers
            activatePro()
        } else {
            // Request customer info for non-tester users
            Purchases.sharedInstance.getCustomerInfoWith(onError = { error -> print(error) }) { customerInfo ->
                    // Determine PRO status based on entitlements
                    val isEntitled = customerInfo.entitlements["all_access_android"]?.isActive == true
                    // isPro is only ever set to true here; an inactive entitlement never clears an
                    // earlier activation.
                    if (isEntitled) {
                        // Activate PRO if the user is entitled
                        activatePro()
                    }

                    // Check if the user has never had a Pro subscription (trial eligible)
                    val hasNeverPurchased = customerInfo.entitlements.all.isEmpty()

                    // Update LiveData so the UI can react to the trial status
                    setTrialEligible(hasNeverPurchased)
            }

        }


    }
}

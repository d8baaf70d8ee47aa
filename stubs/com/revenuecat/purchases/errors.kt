// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): its errors.
package com.revenuecat.purchases

enum class PurchasesErrorCode(val description: String) {
    StoreProblemError("There was a problem with the store."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description

    override fun toString() =
        "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

class PurchasesTransactionException(error: PurchasesError, val userCancelled: Boolean) : Exception(error.message)

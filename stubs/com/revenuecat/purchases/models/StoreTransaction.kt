// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): a completed store purchase (none happens here).
package com.revenuecat.purchases.models

class StoreTransaction

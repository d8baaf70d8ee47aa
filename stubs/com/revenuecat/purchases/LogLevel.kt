// Stand-in for RevenueCat's SDK (its billing needs Play Billing 7, not served here): how much it logs.
package com.revenuecat.purchases

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

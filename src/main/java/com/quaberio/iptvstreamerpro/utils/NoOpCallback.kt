package com.quaberio.iptvstreamerpro.utils

/** No-op completion callback */
private val NoOpCallback: () -> Unit = {}

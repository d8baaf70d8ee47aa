package com.quaberio.iptvstreamerpro

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Retrofit picks its platform by the VM's name: on a device (Dalvik) it answers calls on the main
 * looper, on this JVM on OkHttp's threads. Screens that bind the answer expect the device's
 * behaviour; a test gets it with `@Config(instrumentedPackages = ["retrofit2"], shadows = [RetrofitOnMainLooper::class])`.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class RetrofitOnMainLooper {
    @Implementation
    protected fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

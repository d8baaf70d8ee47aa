/*
 * Logs whether a topic subscription task succeeded, naming the topic.
 */
package com.quaberio.iptvstreamerpro.utils

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TopicSubscribeListener(private val topic: String) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        val built = if (!task.isSuccessful) "Subscribe failed" else "Subscribed"
        Log.d("FCMUtils", "$built to $topic")
    }

}

/*
 * Gathers several unrelated callback interfaces into one class that casts its single owner object
 * to whatever type each callback needs, so an instance only works for the callback that matches
 * the owner's real type; any other call fails with a ClassCastException. Content from an input
 * method becomes a content payload handed to the owner view. Session events are encoded to JSON
 * bytes. Player events, task completion and a data-initialization signal are passed on to the
 * owner.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import app.deferred.ComponentProvider
import app.deferred.DeferredComponent
import app.logging.DebugLogger
import app.rollouts.RolloutsRegistrar
import app.tasks.PendingTask
import app.tasks.TaskCompleteListener
import app.transport.PayloadTransformer
import com.google.firebase.sessions.SessionEvents
import com.google.firebase.sessions.s_2
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment
import com.quaberio.iptvstreamerpro.utils.AppRateHelper
import io.realm.kotlin.internal.interop.DataInitializationCallback
import kotlin.jvm.internal.Ref
import org.videolan.libvlc.MediaPlayer

class EventCallbacks(private val owner: Any) :
    ContentInputListener, DeferredComponent.Handler, PayloadTransformer, MediaPlayer.EventListener,
    TaskCompleteListener, DataInitializationCallback {

    /**
     * The provider's value must be a RolloutsRegistrar; it is registered before the log line is
     * written.
     */
    override fun handle(provider: ComponentProvider) {
        (provider.get() as RolloutsRegistrar).register()
        DebugLogger.shared.debug("Registering RemoteConfig Rollouts subscriber", null)
    }

    // Passes content committed by an input method on to the view as received content
    override fun commitContent(
        info: InputContentWrapper,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = owner as View
        var bundle = opts
        // Flag bit 1 means the input method asks for read permission on the content URI. On API 25
        // and up that permission is requested first, and a failure rejects the content by
        // returning false.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                info.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = info.unwrap() as InputContentInfo
            // Copies the caller's bundle rather than writing into it, so the caller's extras stay
            // unchanged; a null bundle becomes a fresh one.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val data = ClipData(info.description(), ClipData.Item(info.contentUri()))
        // Source 2 is ContentInfoCompat's input-method source, so the receiving view treats the
        // payload as coming from an input method.
        val builder = ContentInfoCompat.Builder(data, 2)
        builder.setLinkUri(info.linkUri())
        builder.setExtras(bundle)
        // performReceiveContent returns the part of the payload that was not consumed, so true
        // means the view took all of it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun apply(value: Any?): Any {
        val event = value as s_2
        // The event is encoded to JSON, logged at debug level and returned as UTF-8 bytes.
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: $json")
        return json.toByteArray()
    }

    override fun onEvent(event: MediaPlayer.Event) { PlayerFragment.eventListener(owner as PlayerFragment, event) }

    override fun onComplete(task: PendingTask) {
        AppRateHelper.markRateShown(owner as Activity, task)
    }

    /**
     * Sets the shared boolean to true so that any code holding the same Ref can see the callback
     * ran.
     */
    override fun invoke() {
        (owner as Ref.BooleanRef).element = true
    }
}

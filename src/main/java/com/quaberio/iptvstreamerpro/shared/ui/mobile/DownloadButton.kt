/*
 * Shows a download's status as a title, one of several icons and a circular progress ring, and
 * turns taps into calls on a Listener. Assigning `state` updates the title and the visible views,
 * while setDownloadProgress only moves the ring. The host supplies the Listener, a
 * ScreenSplitViewModel and a FragmentManager through setters. A tap in Idle calls onStart
 * directly, and a tap in any other state opens a BottomSheetMenu that receives the latter two
 * objects. A boolean styled attribute chooses between a compact layout and a full-size layout when
 * the view is inflated.
 */
package com.quaberio.iptvstreamerpro.shared.ui.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.menu.BottomSheetMenu
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.viewmodels.ScreenSplitViewModel
import viewutils.ViewVisibilityUtils

/**
 * attrs may be null when the view is built in code; obtainStyledAttributes then returns defaults,
 * so the full-size layout is used.
 */
class DownloadButton(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Each value needs a branch in both `when` blocks, the visibility one in the state setter and
     * the tap one in init, or a new state will show stale views or ignore taps.
     */
    enum class State {
        Idle,
        Downloading,
        Paused,
        Completed,
        Error,
        Waiting
    }

    /**
     * The initializer writes the backing field without running the setter, so no view is touched
     * until init assigns `state` again after the views are bound.
     */
    var state: State = State.Idle
        set(value) {
            // The field must be stored first because the `when` below reads `state` through its
            // getter. Every branch sets the title and all six icon and progress views, so the
            // result never depends on the previous state.
            field = value
            when (state) {
                State.Idle -> {
                    downloadButtonTitle?.text = context?.getString(R.string.download_title)
                    ViewVisibilityUtils.show(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadButtonProgress)
                    ViewVisibilityUtils.hide(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonPauseIcon)
                    ViewVisibilityUtils.hide(downloadButtonCheckIcon)
                }
                // Shows the ring together with the stop icon. Waiting shows exactly the same views
                // with a different title.
                State.Downloading -> {
                    downloadButtonTitle?.text =
                        context?.getString(R.string.download_downloading)
                    ViewVisibilityUtils.show(downloadButtonProgress)
                    ViewVisibilityUtils.show(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonPauseIcon)
                    ViewVisibilityUtils.hide(downloadButtonCheckIcon)
                }
                // The ring stays visible, so it keeps showing the last progress value, and the
                // pause icon replaces the stop icon.
                State.Paused -> {
                    downloadButtonTitle?.text = context?.getString(R.string.download_paused)
                    ViewVisibilityUtils.show(downloadButtonProgress)
                    ViewVisibilityUtils.show(downloadButtonPauseIcon)
                    ViewVisibilityUtils.hide(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonCheckIcon)
                }
                // Completed and Error both hide the ring and show a single status icon.
                State.Completed -> {
                    downloadButtonTitle?.text = context?.getString(R.string.download_completed)
                    ViewVisibilityUtils.show(downloadButtonCheckIcon)
                    ViewVisibilityUtils.hide(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonProgress)
                    ViewVisibilityUtils.hide(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadButtonPauseIcon)
                }
                State.Error -> {
                    downloadButtonTitle?.text = context?.getString(R.string.download_error)
                    ViewVisibilityUtils.show(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonProgress)
                    ViewVisibilityUtils.hide(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadButtonPauseIcon)
                    ViewVisibilityUtils.hide(downloadButtonCheckIcon)
                }
                // Looks the same as Downloading apart from the title; only the tap menu tells the
                // two states apart.
                State.Waiting -> {
                    downloadButtonTitle?.text =
                        context?.getString(R.string.global_waiting)
                    ViewVisibilityUtils.show(downloadButtonProgress)
                    ViewVisibilityUtils.show(downloadButtonStopIcon)
                    ViewVisibilityUtils.hide(downloadButtonIcon)
                    ViewVisibilityUtils.hide(downloadErrorIcon)
                    ViewVisibilityUtils.hide(downloadButtonPauseIcon)
                    ViewVisibilityUtils.hide(downloadButtonCheckIcon)
                }
            }
        }

    /**
     * Writes straight to the indicator without checking or changing `state` and without clamping.
     * The ring is visible only in Downloading, Paused and Waiting, so a value set in any other
     * state appears when one of those is entered.
     */
    fun setDownloadProgress(downloadProgress: Int) {
        downloadButtonProgress.progress = downloadProgress
    }

    /**
     * Only the title is optional: the setter uses safe calls on it, while the six views below use
     * !! and throw during construction if the layout lacks them.
     */
    private val downloadButtonTitle: TextView?
    private val downloadButtonIcon: ImageView
    private val downloadButtonProgress: CircularProgressIndicator
    private val downloadButtonStopIcon: ImageView
    private val downloadErrorIcon: ImageView
    private val downloadButtonPauseIcon: ImageView
    private val downloadButtonCheckIcon: ImageView

    /**
     * Null until the host calls setListener; while null, a tap in Idle and every menu choice call
     * nothing.
     */
    private var listener: Listener? = null
    /**
     * This and supportFragmentManager are read on each tap and passed unchanged to
     * BottomSheetMenu.show, so setting them later affects only menus opened afterwards.
     */
    private var screenSplitViewModel: ScreenSplitViewModel? = null
    private var supportFragmentManager: FragmentManager? = null

    /**
     * The setters can be called in any order after construction; the click handlers read the
     * fields when a tap happens, not when the listener is installed.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setScreenSplitViewModel(screenSplitViewModel: ScreenSplitViewModel) {
        this.screenSplitViewModel = screenSplitViewModel
    }

    fun setSupportFragmentManager(supportFragmentManager: FragmentManager) {
        this.supportFragmentManager = supportFragmentManager
    }

    /**
     * Steps run in a fixed order: read the attribute, inflate, bind the views, then apply `state`,
     * because the state setter dereferences the bound views.
     */
    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.DownloadButton
        )
        // Index 0 is the first attribute in R.styleable.DownloadButton. If the attribute is not
        // set, the full-size layout is used.
        val compact =
            attributes.getBoolean(0, false)
        // The TypedArray is released here and must not be read after this point.
        attributes.recycle()

        // Passing `this` as root attaches the inflated layout as children of this FrameLayout and
        // returns `this`, so the lookups below search those new children.
        val view = LayoutInflater.from(context).inflate(
            if (compact) R.layout.layout_download_button_compact else R.layout.layout_download_button,
            this
        )
        downloadButtonTitle = view.findViewById(R.id.downloadButtonTitle)
        downloadButtonIcon = view.findViewById<ImageView>(R.id.downloadButtonIcon)!!
        downloadButtonProgress = view.findViewById<CircularProgressIndicator>(R.id.downloadButtonProgress)!!
        downloadButtonStopIcon = view.findViewById<ImageView>(R.id.downloadButtonStopIcon)!!
        downloadErrorIcon = view.findViewById<ImageView>(R.id.downloadErrorIcon)!!
        downloadButtonPauseIcon = view.findViewById<ImageView>(R.id.downloadButtonPauseIcon)!!
        downloadButtonCheckIcon = view.findViewById<ImageView>(R.id.downloadButtonCheckIcon)!!

        // Without this, every view keeps its layout default visibility until the host first sets
        // `state`.
        state = state // Execute setter to fill initial state.

        // The branch is chosen from `state` at tap time. Tapping never changes `state` itself; the
        // view only changes after the host reacts to the callback and assigns a new state.
        setOnClickListener {
            when (state) {
                State.Idle -> {
                    listener?.onStart()
                }

                // The menu offers pause and cancel, followed by a third item built with only a
                // click handler that returns true.
                State.Downloading -> {
                    if (context != null) {
                        BottomSheetMenu.show(
                            listOf(
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_pause,
                                    iconResId = R.drawable.ic_pause_rounded_light,
                                    onClick = {
                                        listener?.onPause()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_cancel,
                                    iconResId = R.drawable.ic_close_rounded,
                                    onClick = {
                                        listener?.onCancel()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem { true }
                            ),
                            screenSplitViewModel,
                            supportFragmentManager,
                            context!!,
                            this
                        )
                    }
                }

                // Resume calls onResume and cancel calls onCancel. The menu also ends with the
                // same click-only item as the other menus.
                State.Paused -> {
                    if (context != null) {
                        BottomSheetMenu.show(
                            listOf(
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_resume,
                                    iconResId = R.drawable.ic_pause_rounded_light,
                                    onClick = {
                                        listener?.onResume()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_cancel,
                                    iconResId = R.drawable.ic_close_rounded,
                                    onClick = {
                                        listener?.onCancel()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem { true }
                            ),
                            screenSplitViewModel,
                            supportFragmentManager,
                            context!!,
                            this
                        )
                    }
                }

                // Play calls onPlay and delete calls onDelete; this is the only menu here without
                // a cancel entry.
                State.Completed -> {
                    if (context != null) {
                        BottomSheetMenu.show(
                            listOf(
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_video_play,
                                    iconResId = R.drawable.ic_play_rounded_light,
                                    onClick = {
                                        listener?.onPlay()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_video_delete,
                                    iconResId = R.drawable.ic_trash,
                                    onClick = {
                                        listener?.onDelete()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem { true }
                            ),
                            screenSplitViewModel,
                            supportFragmentManager,
                            context!!,
                            this
                        )
                    }
                }

                // Try again calls onStart, the same callback as a tap in Idle, so the listener
                // cannot tell a first start from a retry.
                State.Error -> {
                    if (context != null) {
                        BottomSheetMenu.show(
                            listOf(
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.global_try_again,
                                    iconResId = R.drawable.ic_try_again,
                                    onClick = {
                                        listener?.onStart()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_cancel,
                                    iconResId = R.drawable.ic_close_rounded,
                                    onClick = {
                                        listener?.onCancel()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem { true }
                            ),
                            screenSplitViewModel,
                            supportFragmentManager,
                            context!!,
                            this
                        )
                    }
                }

                // Force calls onForce, the only path to that callback; cancel calls onCancel, as
                // it does in three other menus.
                State.Waiting -> {
                    if (context != null) {
                        BottomSheetMenu.show(
                            listOf(
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_force,
                                    iconResId = R.drawable.ic_download_force,
                                    onClick = {
                                        listener?.onForce()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem(
                                    titleResId = R.string.download_cancel,
                                    iconResId = R.drawable.ic_close_rounded,
                                    onClick = {
                                        listener?.onCancel()
                                        true
                                    }
                                ),
                                BottomSheetMenu.MenuItem { true }
                            ),
                            screenSplitViewModel,
                            supportFragmentManager,
                            context!!,
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * Each method only reports the user's choice, and none of the shown code updates `state`
     * afterwards; onStart and onCancel are each reachable from more than one state.
     */
    interface Listener {
        fun onStart()
        fun onResume()
        fun onCancel()
        fun onDelete()
        fun onForce()
        fun onPlay()
        fun onPause()
    }
}

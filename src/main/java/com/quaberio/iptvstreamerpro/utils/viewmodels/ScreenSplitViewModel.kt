package com.quaberio.iptvstreamerpro.utils.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the app state for the screen split mode feature.
 *
 * [inSplitMode] is whether we are currently in split mode with another app.
 * [navigationViewState] is the state of the navigation view.
 */
class ScreenSplitViewModel : ViewModel() {
    private val _inSplitMode = MutableLiveData<Boolean>()
    /**
     * Exposed read-only so state changes only through the methods below. They set value, which
     * must run on the main thread.
     */
    val inSplitMode: LiveData<Boolean> = _inSplitMode

    private val _navigationViewState = MutableLiveData<NavigationViewState>()
    val navigationViewState: LiveData<NavigationViewState> = _navigationViewState

    enum class NavigationViewState { OPEN, CLOSED, UNAVAILABLE }

    /**
     * Both values are set from the start, so observers get false and UNAVAILABLE at once and never
     * see null.
     */
    init {
        _inSplitMode.value = false
        _navigationViewState.value = NavigationViewState.UNAVAILABLE
    }

    fun enterSplitMode() {
        _inSplitMode.value = true
    }

    fun exitSplitMode() {
        _inSplitMode.value = false
    }

    fun openNavigation() {
        _navigationViewState.value = NavigationViewState.OPEN
    }

    fun closeNavigation() {
        _navigationViewState.value = NavigationViewState.CLOSED
    }

    fun makeNavigationUnavailable() {
        _navigationViewState.value = NavigationViewState.UNAVAILABLE
    }
}

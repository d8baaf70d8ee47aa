package com.quaberio.iptvstreamerpro.mobile.ui.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c1_2;

import bf.h_2;

import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment;

/**
 * Base for DownloadedEpisodesFragment that sets up its component context and injection. This class
 * casts itself to DownloadedEpisodesFragment, so only that subclass may extend it.
 */
public abstract class DownloadedEpisodesBaseFragment extends DetailFragment implements df.b_2 {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile bf.f_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final void p1(Activity activity) {
        super.p1(activity);

        ContextWrapper contextWrapper = componentContext;
        // The condition holds only when componentContext is still unset or f_2.b of it is this
        // activity. The message covers a repeated attach with another context.
        com.google.android.play.core.assetpacks.c_2.H(contextWrapper == null || bf.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        // Both p1 and q1 can run. The flag keeps inject to one call per instance.
        if (!injected) {
            injected = true;
            DownloadedEpisodesInjector injector = (DownloadedEpisodesInjector) s();
            injector.inject((DownloadedEpisodesFragment) this);
        }
    }

    @Override
    public final void q1(Context context) {
        super.q1(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            DownloadedEpisodesInjector injector = (DownloadedEpisodesInjector) s();
            injector.inject((DownloadedEpisodesFragment) this);
        }
    }

    @Override
    public final Object s() {
        // Double-checked locking: volatile plus the lock means componentManager is built at most
        // once and is fully built when other threads see it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new bf.f_2(this);
                }
            }
        }
        return componentManager.s();
    }

    public final void ensureComponentContext() {
        // Runs once. The context wrapper and disableGetContextFix are set together from the same
        // super.a1().
        if (componentContext == null) {
            componentContext = new h_2(super.a1(), this);
            disableGetContextFix = xe.a_2.a(super.a1());
        }
    }

    @Override
    public final LayoutInflater y1(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.y1(savedInstanceState);
        // cloneInContext leaves the inflater from super unchanged and returns a copy wrapped in
        // h_2.
        return localInflater.cloneInContext(new h_2(localInflater, this));
    }

    @Override
    public final c1_2.b_2 B() {
        return af.a_2.b(this, super.B());
    }

    @Override
    public final Context a1() {
        // Returns null when super.a1() is null and disableGetContextFix is false. Otherwise
        // returns the wrapper, creating it if needed.
        if (super.a1() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}

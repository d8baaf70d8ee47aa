package com.quaberio.iptvstreamerpro.mobile.ui.series;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c1_2;

import com.quaberio.iptvstreamerpro.mobile.ui.tmdb.TMDBAbstractFragment;

import componentmanagers.FragmentComponentManager;
import componentmanagers.FragmentContextWrapper;
import contextfix.ContextFixFlags;
import injection.ComponentManagerHolder;
import viewmodels.ViewModelFactories;

/**
 * Builds one FragmentComponentManager lazily and injects itself once as a SerieEpisodesFragment;
 * that cast fails for any other subclass.
 */
public abstract class InjectableTMDBFragment extends TMDBAbstractFragment implements ComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked read in generatedComponent sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void ensureComponentContext() {
        // Built once and reused; disableGetContextFix is captured at the same moment and never
        // re-read.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.a1(), this);
            this.disableGetContextFix = ContextFixFlags.isGetContextFixDisabled(super.a1());
        }
    }

    @Override
    public final void p1(Activity activity) {
        super.p1(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier call must belong to this activity; otherwise the check
        // receives false with the retained-fragment message.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        com.google.android.play.core.assetpacks.c_2.H(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Shared flag so injection happens once even when both p1 and q1 run.
        if (!this.injected) {
            this.injected = true;
            ((SerieEpisodesInjector) generatedComponent()).inject((SerieEpisodesFragment) this);
        }
    }

    @Override
    public final void q1(Context context) {
        super.q1(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SerieEpisodesInjector) generatedComponent()).inject((SerieEpisodesFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater y1(Bundle bundle) {
        LayoutInflater inflater = super.y1(bundle);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context a1() {
        // With no base context and the fix enabled, return null instead of wrapping a missing
        // context.
        if (super.a1() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final c1_2.b_2 B() {
        return ViewModelFactories.getFragmentFactory(this, super.B());
    }
}

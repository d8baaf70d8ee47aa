package com.quaberio.iptvstreamerpro.mobile.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.provider.ProvidersFormLoginFragment;

/**
 * One click handler for several fragment types; type decides which static handler runs and which
 * class the fragment is cast to.
 */
public final class FragmentClickListener2 implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener2(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A fragment of the wrong class for its type only fails, with ClassCastException, when
        // clicked. Any type other than 0 goes to the login handler.
        switch (type) {
            case 0:
                PlaylistAddBottomSheetFragment.onLiveClicked((PlaylistAddBottomSheetFragment) fragment);
                break;
            // Types 1 and 2 named a MovieFragment.handleClick and a PlayerFragment.bindVolumeControl
            // that stand nowhere; nothing creates those types.
            default:
                ((ProvidersFormLoginFragment) fragment).onLoginClicked();
        }
    }
}

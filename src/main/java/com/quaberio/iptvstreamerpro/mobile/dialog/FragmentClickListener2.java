package com.quaberio.iptvstreamerpro.mobile.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaberio.iptvstreamerpro.tv.ui.assets.MovieFragment;
import com.quaberio.iptvstreamerpro.tv.ui.player.PlayerFragment;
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
        // clicked. Any type other than 0, 1 or 2 goes to the login handler.
        switch (type) {
            case 0:
                PlaylistAddBottomSheetFragment.onLiveClicked((PlaylistAddBottomSheetFragment) fragment);
                break;
            case 1:
                MovieFragment.handleClick((MovieFragment) fragment);
                break;
            case 2:
                PlayerFragment.bindVolumeControl((PlayerFragment) fragment);
                break;
            default:
                ProvidersFormLoginFragment.onLoginClicked((ProvidersFormLoginFragment) fragment);
        }
    }
}

// Stand-in for libVLC's LibVLC (its engine is native Android code that can't load here): the instance the media and player hang on.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    final Context mAppContext;
    final List<String> mOptions;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        mAppContext = context.getApplicationContext();
        mOptions = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public LibVLC(Context context) {
        this(context, null);
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}

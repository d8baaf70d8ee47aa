/*
 * Abstract base pairing n_2 with SessionServiceCallbacks. Its constructor passes null up to n_2,
 * and ZERO is the constant 0.
 */
package app.cast.framework;

import com.google.android.gms.internal.cast.n_2;

/**
 * Binder stub base for {@link SessionServiceCallbacks}.
 */
public abstract class SessionServiceStub extends n_2 implements SessionServiceCallbacks {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    protected SessionServiceStub() {
        super(null);
    }
}

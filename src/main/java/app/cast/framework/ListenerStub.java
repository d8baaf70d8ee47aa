/*
 * Abstract base joining n_2 with SessionManagerInterface; its constructor passes null up to n_2,
 * and ZERO is 0.
 */
package app.cast.framework;

import com.google.android.gms.internal.cast.n_2;

public abstract class ListenerStub
    extends n_2 implements SessionManagerInterface {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    protected ListenerStub() {
        super(null);
    }
}

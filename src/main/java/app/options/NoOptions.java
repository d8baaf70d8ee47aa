/*
 * Options type that ClientBuilder casts to; its hashCode and equals both throw
 * NullPointerException.
 */
package app.options;

public final class NoOptions implements com.google.android.gms.common.api.a_2.c_2 {

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }
}

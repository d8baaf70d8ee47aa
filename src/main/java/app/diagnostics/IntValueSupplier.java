/*
 * Implements several callback interfaces, with one int, kind, choosing the behavior. a returns an
 * Integer from one of four static accessors: 4, 5 and 6 each map to their own accessor, and every
 * other value falls through to the default. d_4 casts its argument to y73 and passes kind to its L
 * method.
 */
package app.diagnostics;

import com.google.android.gms.internal.ads.tx1;
import com.google.android.gms.internal.ads.w73;
import com.google.android.gms.internal.ads.y73;
import com.google.android.gms.internal.cast.g5_2;
import com.google.android.gms.internal.cast.i5_2;
import com.google.android.gms.internal.measurement.ta_2;
import com.google.android.gms.internal.measurement.zc_2;
import com.google.android.gms.measurement.internal.b0_2;
import com.google.android.gms.measurement.internal.i0_2;
import com.google.android.gms.measurement.internal.j0_2;

public final class IntValueSupplier implements g5_2, i5_2, i0_2, tx1 {
    public final int kind;

    public IntValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object a() {
        // each branch reads b0_2.a without using the value
        switch (this.kind) {
            case 4:
                j0_2<Long> setting = b0_2.a;
                // The long result is narrowed to int, so values outside the int range lose their
                // high bits.
                return Integer.valueOf((int) ta_2.g());
            case 5:
                j0_2<Long> setting2 = b0_2.a;
                return Integer.valueOf(ta_2.O());
            case 6:
                j0_2<Long> setting3 = b0_2.a;
                return Integer.valueOf(ta_2.q());
            default:
                j0_2<Long> setting4 = b0_2.a;
                return Integer.valueOf(zc_2.b());
        }
    }

    public IntValueSupplier(w73 source, int i) {
        this.kind = i;
    }

    /**
     * Throws ClassCastException when given anything other than a y73.
     */
    @Override
    public final void d_4(Object obj) {
        ((y73) obj).L(this.kind);
    }
}

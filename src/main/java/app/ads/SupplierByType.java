/*
 * Supplies one of four values chosen by the type given at construction, through the a method
 * shared by the three interfaces it implements.
 */
package app.ads;

import com.google.android.gms.internal.ads.wx2;
import com.google.android.gms.internal.cast.g5_2;
import com.google.android.gms.internal.measurement.lc_2;
import com.google.android.gms.internal.measurement.rc_2;
import com.google.android.gms.internal.measurement.ta_2;

/**
 * Supplies a value chosen by type.
 */
public final class SupplierByType implements wx2, g5_2, com.google.android.gms.measurement.internal.i0_2 {
  public final int type;
  public SupplierByType(int type){
    this.type = type;
  }

  @Override
  public final Object a() {
    // Each branch reads the field first, which makes sure its class is initialized.
    switch (this.type) {
      // Type 8 narrows ta_2.e() with an int cast, so the caller receives an Integer.
      case 8: {
        com.google.android.gms.measurement.internal.j0_2<Long> flag = com.google.android.gms.measurement.internal.b0_2.a;
        return (int) ta_2.e();
      }
      case 9: {
        com.google.android.gms.measurement.internal.j0_2<Long> flag = com.google.android.gms.measurement.internal.b0_2.a;
        return rc_2.d();
      }
      case 10: {
        com.google.android.gms.measurement.internal.j0_2<Long> flag = com.google.android.gms.measurement.internal.b0_2.a;
        return ta_2.v();
      }
      // Every type other than 8, 9 and 10 lands here, including 0 and negative values.
      default: {
        com.google.android.gms.measurement.internal.j0_2<Long> flag = com.google.android.gms.measurement.internal.b0_2.a;
        return lc_2.b();
      }
    }
  }

}

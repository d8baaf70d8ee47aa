/*
 * Adapts one object to several callback interfaces. The type code chosen at construction, together
 * with the untyped target, decides how each callback casts and uses the target. onActivityResult
 * forwards to a ProxyBillingActivity, d_4 switches on the type code, e and k report codes to a de1
 * only while the tp.w5 flag is on, h hands a tm to yo.M, and g maps a time to a clamped index.
 * Each method casts the target to its own type, so a mismatched target throws ClassCastException.
 */
package app.billing;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.al;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.ck2;
import com.google.android.gms.internal.ads.de1;
import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.qv0;
import com.google.android.gms.internal.ads.tm;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.tx1;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.w73;
import com.google.android.gms.internal.ads.xo;
import com.google.android.gms.internal.ads.xs0;
import com.google.android.gms.internal.ads.y0_2;
import com.google.android.gms.internal.ads.y73;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.z02;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adclient.ClientConfig;
import adclient.ClientMessage;

public final class CallbackDispatcher implements ActivityResultCallback, y0_2, qv0, ck2, am, z02, tx1 {
    /**
     * Selects the branch in d_4. The w73 constructor fixes it at 6, which falls to d_4's default
     * branch.
     */
    public final int type;
    public final Object target;

    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public CallbackDispatcher(w73 target) {
        this.type = 6;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object object) {
        ProxyBillingActivity activity = (ProxyBillingActivity) this.target;
        ActivityResult result = (ActivityResult) object;
        activity.L(result);
    }


    @Override
    public final void d_4(Object object) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 2:
                ((xs0) object).f((Context) target);
                break;
            case 5:
                al listener = (al) object;
                listener.t6((ClientMessage) target);
                break;
            default:
                y73 value = (y73) object;
                break;
        }
    }

    @Override
    public final void e(Object object) {
        u22 response = (u22) object;
        hp flag = tp.w5;
        // e and k both read the same w5 flag. When it is off, neither method reports anything to
        // the de1 target.
        if ((Boolean) ClientConfig.getFlags().a(flag)) {
            de1 dispatcher = (de1) this.target;
            de1.b(dispatcher).i(response.b.b.e);
            de1.b(dispatcher).j(response.b.b.f);
        }
    }

    @Override
    public final void k(Throwable error) {
        hp flag = tp.w5;
        if ((Boolean) ClientConfig.getFlags().a(flag)) {
            String message = error.getMessage();
            Pattern pattern = de1.d();
            Matcher matcher = pattern.matcher(message);
            // Messages that do not fully match de1's pattern are ignored. On a match, group 1 is
            // parsed into the int passed to i.
            if (matcher.matches()) {
                String code = matcher.group(1);
                de1.b((de1) this.target).i(Integer.parseInt(code));
            }
        }
    }

    @Override
    public final void h(xo xo) {
        tm callback = (tm) this.target;
        xo.p();
        yo.M(xo.c, callback);
    }


    // Scales the time to an index and clamps it to [0, j - 1].
    @Override
    public final long g(long timeUs) {
        // For example, timeUs 2,500,000 with e 4 gives 10, which with j 8 is clamped to 7. Any
        // negative product clamps to 0.
        w1_2 source = (w1_2) this.target;
        return Math.max(0L, Math.min((timeUs * source.e) / 1000000L, source.j + -1L));
    }
}

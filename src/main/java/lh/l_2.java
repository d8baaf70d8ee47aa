/*
 * Interface of query methods over this package's marker types (f_2, g_2, b_2, c_2, d_2, h_2, i_2,
 * j_2, k_2, n_2, a_2). Its methods return booleans, ints, other markers, or types from Kotlin's
 * internal reflection type model such as NewCapturedTypeConstructor, CaptureStatus and
 * TypeVariance. It extends m_2, so every implementation must also provide a0.
 */
package lh;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.r0_2;
import kotlin.reflect.jvm.internal.impl.types.a1_2;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.e0_2;
import kotlin.reflect.jvm.internal.impl.types.f0_2;
import kotlin.reflect.jvm.internal.impl.types.h1_2;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlin.reflect.jvm.internal.impl.types.t0_2;
import kotlin.reflect.jvm.internal.impl.types.w_2;
import kotlin.reflect.jvm.internal.impl.types.y0_2;

public interface l_2 extends m_2 {
    NewCapturedTypeConstructor A(b_2 marker);

    f_2 B(f_2 marker);

    f0_2 C(c_2 marker);

    g_2 D(g_2 marker);

    /**
     * E, T and l0 each take a marker plus an int position; the signatures set no bounds on that
     * int.
     */
    i_2 E(h_2 marker, int index);

    boolean F(b_2 marker);

    /**
     * The return type is the Kotlin types package's n_2, not this package's n_2 interface, which
     * is why the full name is written.
     */
    kotlin.reflect.jvm.internal.impl.types.n_2 G(g_2 marker);

    boolean H(j_2 first, j_2 second);

    e0_2 I(d_2 marker);

    boolean J(f_2 marker);

    h_2 K(g_2 marker);

    int L(f_2 marker);

    h1_2 M(i_2 marker);

    TypeVariance N(i_2 marker);

    boolean O(i_2 marker);

    boolean P(g_2 marker);

    /**
     * Q is the only method taking a raw ArrayList, so its element type is not checked at compile
     * time.
     */
    h1_2 Q(ArrayList types);

    boolean R(g_2 marker);

    int S(j_2 marker);

    i_2 T(g_2 marker, int index);

    f0_2 U(f_2 marker);

    boolean V(j_2 marker);

    Collection<f_2> W(g_2 marker);

    CaptureStatus X(b_2 marker);

    boolean Y(f_2 marker);

    /**
     * This c_2 comes from the Kotlin checker package, not this package's c_2 marker.
     */
    kotlin.reflect.jvm.internal.impl.types.checker.c_2 Z(g_2 marker);

    t0_2 a(g_2 marker);

    b_2 b(g_2 marker);

    boolean b0(f_2 marker);

    f0_2 c(d_2 marker);

    /**
     * c0 is the only void method here, so any effect it has cannot come back as a return value.
     */
    void c0(g_2 marker, j_2 other);

    f0_2 d(g_2 marker, boolean flag);

    boolean d0(f_2 marker);

    f0_2 e(d_2 marker);

    boolean e0(b_2 marker);

    f0_2 f(f_2 marker);

    boolean f0(g_2 marker);

    f0_2 g(g_2 marker);

    h1_2 g0(b_2 marker);

    h1_2 h(f_2 marker);

    boolean h0(j_2 marker);

    boolean i(j_2 marker);

    k_2 i0(j_2 marker, int index);

    boolean j(g_2 marker);

    boolean j0(k_2 marker, j_2 other);

    boolean k(j_2 marker);

    r0_2 k0(n_2 marker);

    int l(h_2 marker);

    i_2 l0(f_2 marker, int index);

    a1_2 m(f_2 marker);

    List<i_2> m0(f_2 marker);

    List<k_2> n(j_2 marker);

    boolean n0(j_2 marker);

    f0_2 o(f_2 marker);

    boolean o0(g_2 marker);

    boolean p(f_2 marker);

    boolean q(g_2 marker);

    boolean r(g_2 marker);

    w_2 s(f_2 marker);

    boolean t(j_2 marker);

    TypeVariance u(k_2 marker);

    t0_2 v(f_2 marker);

    boolean w(j_2 marker);

    Collection<f_2> y(j_2 marker);

    y0_2 z(a_2 marker);
}

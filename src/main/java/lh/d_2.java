/*
 * Empty marker interface extending f_2 directly, not through g_2.
 */
package lh;

public interface d_2 extends f_2 {
}

/*
 * Empty marker interface extending g_2, and through it f_2.
 */
package lh;

public interface c_2 extends g_2 {
}

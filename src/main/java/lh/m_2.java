/*
 * Base interface with one boolean method, a0, taking two g_2 markers.
 */
package lh;

public interface m_2 {
    boolean a0(g_2 first, g_2 second);
}

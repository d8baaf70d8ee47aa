/*
 * Empty marker interface extending j_2, which l_2's k0 takes.
 */
package lh;

public interface n_2 extends j_2 {
}

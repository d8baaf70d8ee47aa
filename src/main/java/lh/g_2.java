/*
 * Empty interface extending f_2; both b_2 and c_2 extend it.
 */
package lh;

public interface g_2 extends f_2 {
}

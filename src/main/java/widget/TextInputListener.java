/*
 * Callback pair for building up text piece by piece or wiping it.
 */
package widget;

public interface TextInputListener {
    
    void append(String str);

    void clear();
}

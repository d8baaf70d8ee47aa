/*
 * Node contract with two boolean key callbacks: pre-event and event.
 */
package compose.keys;

import compose.keys.c_2;

public interface KeyEventHandlerNode extends androidx.compose.ui.node.c_2 {
    boolean onKeyEvent(c_2 keyEvent);
    
    boolean onPreKeyEvent(c_2 keyEvent);
}

/*
 * Holds a ScrollView root with a submit button and two text inputs. The constructor keeps what it
 * is given and does no lookups, so callers must pass views already found.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

public final class LoginFormBinding {
    private final ScrollView rootView;
    public final Button submitButton;
    public final EditText firstInput;
    public final EditText secondInput;

    public LoginFormBinding(ScrollView scrollView, Button button, EditText editText, EditText editText2) {
        this.rootView = scrollView;
        this.submitButton = button;
        this.firstInput = editText;
        this.secondInput = editText2;
    }

    public final ScrollView getRootView() {
        return this.rootView;
    }
}

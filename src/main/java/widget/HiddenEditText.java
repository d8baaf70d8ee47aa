/*
 * Number-entry field that hides what is typed: no cursor, text drawn in the transparent color, no
 * background, no text selection, and the caret forced to the end, so input only grows or shrinks
 * at its tail.
 */
package widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.HashMap;

public final class HiddenEditText extends AppCompatEditText {
    private HashMap findViewCache;

    public HiddenEditText(Context context) {
        super(context, null);

        setCursorVisible(false);
        setTextColor(context.getResources().getColor(ColorIds.transparent));
        setBackgroundDrawable(null);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSelectAllOnFocus(false);
        setTextIsSelectable(false);
    }

    // Keeps the selection pinned to the end of the text.
    @Override
    public final void onSelectionChanged(int i0, int i1) {
        Editable text = getText();

        // Example: with text "12", a tap that sets selection (0,0) is reset to (2,2); that reset
        // re-enters this method, which then reaches super.
        if (text != null && (i0 != text.length() || i1 != text.length())) {
            setSelection(text.length(), text.length());
            return;
        }
        super.onSelectionChanged(i0, i1);
    }
}

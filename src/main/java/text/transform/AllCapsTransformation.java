/*
 * Text transformation that shows text in upper case, using the locale read from the context's
 * configuration at construction; a later locale change does not update it.
 */
package text.transform;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    private Locale mLocale;
    
    public AllCapsTransformation(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }
    
    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // A null source stays null, and toString drops any spans, so styled text comes back plain.
        return source != null ? source.toString().toUpperCase(mLocale) : null;
    }
    
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {}
}

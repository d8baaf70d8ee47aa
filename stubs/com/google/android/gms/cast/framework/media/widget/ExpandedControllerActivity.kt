// Stand-in for the Cast framework's expanded controller screen (play-services-cast-framework; see
// ../../CastContext.kt): a plain activity base, since there is no device to control; the app's subclass adds its menu.
package com.google.android.gms.cast.framework.media.widget

import androidx.appcompat.app.AppCompatActivity

abstract class ExpandedControllerActivity : AppCompatActivity()

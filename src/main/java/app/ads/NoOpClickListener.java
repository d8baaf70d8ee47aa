/*
 * Dialog click listener that ignores every click; callers share the single INSTANCE instead of
 * creating new ones.
 */
package app.ads;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {

  }
}

/*
 * Dialog click listener that passes its stored URL to the host's handleUrl on every click,
 * whichever button or item was pressed.
 */
package app.ads;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final AdHost host;
  public final String url;

  public DialogClickListener(AdHost host, String url) {
    this.host = host;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    this.host.handleUrl(this.url);
  }
}

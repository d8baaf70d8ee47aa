/*
 * Forwards each broadcast it receives, with its context and intent, to FlagsProvider's static
 * handleBroadcast along with the provider instance it was built with.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that hands every received broadcast to its @link{FlagsProvider}.
 */
public final class ActionReceiver extends BroadcastReceiver {
  public final FlagsProvider owner;
  public ActionReceiver(FlagsProvider owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    FlagsProvider.handleBroadcast(this.owner, context, intent);
  }

}

/*
 * Returns a user-agent string. It reads from the Play services context's preferences when that
 * context is given, otherwise from the app's own cached copy, and falls back to WebSettings when
 * nothing is stored.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

public final class UserAgentLoader implements Callable {
  public final Context gmsContext;
  public final Context appContext;

  public UserAgentLoader(Context gmsContext, Context appContext) {
    this.gmsContext = gmsContext;
    this.appContext = appContext;
  }

  @Override
  public final Object call() {
    Context gmsContext = this.gmsContext;
    Context appContext = this.appContext;
    SharedPreferences sp;
    boolean store = false;
    if (gmsContext != null) {
      AdLog.debug("Attempting to read user agent from Google Play Services.");
      sp = gmsContext.getSharedPreferences("admob_user_agent", 0);
    } else {
      AdLog.debug("Attempting to read user agent from local cache.");
      sp = appContext.getSharedPreferences("admob_user_agent", 0);
      store = true;
    }
    String agent = sp.getString("user_agent", "");
    if (TextUtils.isEmpty(agent)) {
      AdLog.debug("Reading user agent from WebSettings");
      agent = WebSettings.getDefaultUserAgent(appContext);
      // Only the app-local cache is written, asynchronously through apply. With a Play services
      // context the fetched value is not stored, so each call that finds an empty entry queries
      // WebSettings again.
      if (store) {
        sp.edit().putString("user_agent", agent).apply();
        AdLog.debug("Persisting user agent.");
      }
    }
    return agent;
  }
}

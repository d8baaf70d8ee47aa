/*
 * On a URL load error, logs a warning with the URL and the error text, then hands null to the
 * callback's a method as the result.
 */
package app.ads;

import com.google.android.gms.internal.ads.fd_2;
import com.google.android.gms.internal.ads.zzaqz;

import logging.AdLogger;

public final class UrlLoadErrorListener implements fd_2 {
  public final String url;
  public final AdRequestWrapper callback;

  public UrlLoadErrorListener(String url, AdRequestWrapper callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public final void a(zzaqz error) {
    String errorAsString = error.toString();
    AdLogger.warn("Failed to load URL: " + url + "\n" + errorAsString);
    this.callback.a(null);
  }
}

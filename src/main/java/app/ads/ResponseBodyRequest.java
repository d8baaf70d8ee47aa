/*
 * Request that supplies a fixed body and headers to its be_2 base, and logs each string response
 * body through NetworkLogger before passing it on to the base handling.
 */
package app.ads;

import com.google.android.gms.internal.ads.be_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import logging.LogPayload;
import logging.NetworkLogger;

/**
 * A request with a fixed body and headers that logs the body of the response.
 */
public final class ResponseBodyRequest extends be_2 {

  public final Map headers;
  public final byte[] body;
  public final NetworkLogger logger;

  public ResponseBodyRequest(
      int method,
      String url,
      AdRequestWrapper listener,
      UrlLoadErrorListener errorListener,
      byte[] body,
      HashMap headers,
      NetworkLogger logger) {
    super(method, url, listener, errorListener);
    this.body = body;
    this.headers = headers;
    this.logger = logger;
  }

  @Override
  public final void L(String str) {
    NetworkLogger logger = this.logger;
    // getClass() dereferences the logger, so a null logger throws NullPointerException here even
    // when logging is disabled.
    logger.getClass();
    if (NetworkLogger.isEnabled() && str != null) {
      // getBytes uses the platform default charset.
      byte[] bytes = str.getBytes();
      logger.log("onNetworkResponseBody", new LogPayload(0, bytes));
    }
    super.L(str);
  }

  @Override
  public final byte[] J() {
    return this.body == null ? null : this.body;
  }

  @Override
  public final Map u() {
    // A null header map is reported as an empty immutable map instead of null.
    return this.headers == null ? Collections.emptyMap() : this.headers;
  }

  @Override
  public final void x(Object response) {
    // Responses delivered here must be Strings; routing them through L means they are logged as
    // well.
    L((String) response);
  }
}

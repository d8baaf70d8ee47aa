/*
 * Handler subclass whose constructor passes null to the BaseHandler constructor.
 */
package app.connect;

import app.os.BaseHandler;

public final class SignInBase extends BaseHandler {
    protected SignInBase() {
        super(null);
    }
}

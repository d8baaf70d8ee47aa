/*
 * Extends the library client type and keeps one fixed message for methods that connectionless
 * clients do not support.
 */
package app.connect;

public class ConnectionlessClient extends com.google.android.gms.common.api.c_2 {
    private final String message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
}

/*
 * Holds an int code and a message string fixed at construction; only the code has a getter.
 */
package app.billing;

public final class ResultCodeMessage {
    private final int code;
    private final String message;

    public ResultCodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }
}

/*
 * Immutable pair of a result object and an int code; the constructor passes the result to c8.o_2.i
 * before storing it.
 */
package app.connect;

/**
 * Holds a connection result together with an integer code.
 */
public final class StatusResult {

    private final y7.b_2 result;
    private final int errorCode;

    public StatusResult(final y7.b_2 result, final int errorCode) {
        c8.o_2.i(result);
        this.result = result;
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final y7.b_2 getResult() {
        return this.result;
    }
}

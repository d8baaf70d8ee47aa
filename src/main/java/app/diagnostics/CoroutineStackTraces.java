/*
 * Builds a synthetic stack frame. Its class name is the given string under the _COROUTINE package,
 * and it takes the file name and line number from the exception's top frame.
 */
package app.diagnostics;

public final class CoroutineStackTraces {
    private static final String ARTIFICIAL_FRAME_PACKAGE_NAME;

    static {
        ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE";
    }

    public static final StackTraceElement createArtificialFrame(String str, Exception exc) {
        // Throws if the exception has an empty stack trace.
        StackTraceElement stackTraceElement = exc.getStackTrace()[0];
        return new StackTraceElement(ARTIFICIAL_FRAME_PACKAGE_NAME + "." + str, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
    }
}

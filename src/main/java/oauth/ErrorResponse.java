/*
 * Holds the error, error_description and error_uri fields of an error response as keyed entries of
 * a ParameterMap. The overrides narrow copying to ErrorResponse and route both setters through the
 * base set.
 */
package oauth;

import annotations.FieldKey;
import params.ParameterMap;

public final class ErrorResponse extends ParameterMap {

    @FieldKey
    private String error;
    @FieldKey("error_description")
    private String errorDescription;
    @FieldKey("error_uri")
    private String errorUri;

    @Override
    public final ErrorResponse copy() {
        return (ErrorResponse) super.duplicate();
    }
    
    @Override
    public final void setValue(String string, Object object) {
        super.set(string, object);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final ParameterMap duplicate() {
        return copy();
    }

    /**
     * Returning this lets callers chain several set calls on one response.
     */
    @Override
    public final ParameterMap set(String string, Object object) {
        super.set(string, object);
        return this;
    }
}

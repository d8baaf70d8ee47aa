/*
 * Parses a JSON string once at construction, keeping the raw text, the parsed object and the
 * countryCode field.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingConfig {

    private final String countryCode;

    private final String rawJson;

    private final JSONObject jsonObject;

    public BillingConfig(String rawJson) throws JSONException {
        this.rawJson = rawJson;
        this.jsonObject = new JSONObject(rawJson);
        // Malformed JSON has already thrown JSONException on the line above. optString falls back
        // to a default instead of throwing when countryCode is absent.
        this.countryCode = this.jsonObject.optString("countryCode");
    }

    public final String getCountryCode() {
        return countryCode;
    }
}

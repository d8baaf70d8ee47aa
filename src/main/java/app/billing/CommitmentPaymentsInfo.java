/*
 * Reads commitment-payment JSON. getInt throws JSONException when commitmentPaymentsCount is
 * missing or not numeric, while the subsequent count is optional.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommitmentPaymentsInfo {

    public CommitmentPaymentsInfo(JSONObject json) throws JSONException {

        json.getInt("commitmentPaymentsCount");

        json.optInt("subsequentCommitmentPaymentsCount");
    }
}

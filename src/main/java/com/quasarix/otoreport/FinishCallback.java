/*
 * Callback taking a JSON response, member id, key and message.
 */
package com.quasarix.otoreport;

import org.json.JSONObject;

public interface FinishCallback {
    void onFinished(JSONObject response, String memberIdStr, String memberKeyStr, String backMessage);
}

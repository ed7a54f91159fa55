/*
 * Callback taking a JSON response, member id, key, registration id and MNC.
 */
package com.quasarix.otoreport;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject response, String memberId, String memberKey, String regId, String mncCode);
}

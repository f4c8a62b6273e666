// Stand-in for the Facebook SDK's GraphResponse (com.facebook), because the real Facebook Graph API
// is a cloud service. The JSON answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}

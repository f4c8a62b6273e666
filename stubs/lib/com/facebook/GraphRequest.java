// Stand-in for the Facebook SDK's GraphRequest (com.facebook), because the real Facebook Graph API is
// a cloud service. A "me" request is answered, on the main thread, from the signed-in local user
// (LocalFacebookUser) with the fields asked for in the "fields" parameter: id, name, email and
// picture (picture.data.url, when a picture URL is set). An expired or missing token gets no object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        JSONObject me = me();
        GraphResponse response = new GraphResponse(me);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(me, response);
            }
        });
    }

    private JSONObject me() {
        if (accessToken == null || accessToken.isExpired() || !accessToken.getToken().equals(LocalFacebookUser.token())) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim().split("[.{]")[0];
                switch (name) {
                    case "id":
                        me.put("id", accessToken.getUserId());
                        break;
                    case "name":
                        me.put("name", LocalFacebookUser.firstName() + " " + LocalFacebookUser.lastName());
                        break;
                    case "email":
                        if (accessToken.getPermissions().contains("email")) {
                            me.put("email", LocalFacebookUser.email());
                        }
                        break;
                    case "picture":
                        if (LocalFacebookUser.pictureUrl() != null) {
                            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", LocalFacebookUser.pictureUrl())));
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }
}

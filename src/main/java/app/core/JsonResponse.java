package app.core;

import org.json.JSONObject;

// BaseResponse is the OAuth response OauthResultCallback casts it to.
public final class JsonResponse extends OauthResponse {
   public JSONObject json;
}

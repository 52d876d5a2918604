package app.core;

import org.json.JSONObject;

public final class JsonResponse extends BaseResponse {
   public JSONObject json;
}

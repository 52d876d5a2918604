package com.qc.common.api.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of every API answer: {"code": 200, "message": "...", "data": {...}}. Code 200 is success.
 */
public class JsonData {

    private int code;
    private String message;
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Never null: an answer without data gives an empty object. */
    public JSONObject getData() {
        if (data == null) {
            data = new JSONObject();
        }
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}

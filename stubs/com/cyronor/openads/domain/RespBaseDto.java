// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): response envelope of the strategy server.
package com.cyronor.openads.domain;

public class RespBaseDto {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

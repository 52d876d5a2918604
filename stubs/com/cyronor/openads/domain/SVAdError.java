// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): an ad error with code and message.
package com.cyronor.openads.domain;

public class SVAdError {
    private final String code;
    private final String message;

    private SVAdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static SVAdError parseErr(String code, String message) {
        return new SVAdError(code, message);
    }
}

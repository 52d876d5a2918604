// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad error codes.
package com.quatatix.vivatb;

public class WindMillError {
    public static final WindMillError ERROR_AD_REQUEST = new WindMillError(600100, "ad request error");
    public static final WindMillError ERROR_AD_PLAY = new WindMillError(600101, "ad play error");
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600102, "ad not ready");
    public static final WindMillError ERROR_AD_LOAD_FAIL_PLAYING = new WindMillError(600103, "an ad is playing");
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600104, "no fill");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600105, "adapter play error");

    private final int errorCode;
    private final String message;

    private WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindMillError{" + errorCode + ", " + message + "}";
    }
}

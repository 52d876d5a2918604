// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): error tracking point. Tracking
// is never sent anywhere (see PointEntityBase.commit).
package com.quatatix.vivatb.point;

public class PointEntityWMError extends PointEntityWind {
    private String subCategory;
    private String errorCode;
    private String errorMessage;

    public static PointEntityWMError WindError(String category, String subCategory, int errorCode, String errorMessage) {
        PointEntityWMError error = new PointEntityWMError();
        error.setAc_type("101");
        error.setCategory(category);
        error.subCategory = subCategory;
        error.errorCode = String.valueOf(errorCode);
        error.errorMessage = errorMessage;
        return error;
    }
}

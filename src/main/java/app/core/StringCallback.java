/*
 * Single-method callback through which a string result is passed back.
 */
package app.core;

public interface StringCallback {
    void onCallBack(String string);
}

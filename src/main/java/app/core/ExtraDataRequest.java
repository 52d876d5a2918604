/*
 * A BaseRequest that also carries one public text value.
 */
package app.core;

public final class ExtraDataRequest extends BaseRequest {
    public String text;
}

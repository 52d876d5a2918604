/*
 * Used when a request's result does not matter: both the success and the failure callbacks do
 * nothing.
 */
package com.qc.common.api.model;

import java.io.IOException;

public class ApiIgnoreCallback extends ApiCallback {

    @Override
    public void onResponse(JsonData data) throws IOException {
        // do nothing
    }

    @Override
    public void onFailure(String s) {
        // do nothing
    }
}

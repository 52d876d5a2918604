/*
 * Stores the data of each successful response through ConfigStore and ignores every failure.
 */
package com.qc.common.api.model;

import app.core.ConfigStore;

import java.io.IOException;

public class ApiDataCallback extends ApiCallback {

    @Override
    public void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.store(jsonData.getData());
    }

    @Override
    public void onFailure(String msg) {
    }
}

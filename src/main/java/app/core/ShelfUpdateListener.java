package app.core;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;

/**
 * View of ShelfPresenter: progress of the batch update check of the shelf.
 */
public interface ShelfUpdateListener extends ParseResultCallback {
    void onUpdateStart(int total);

    void onUpdateProgress(Entity entity, int checked, int total);

    void onUpdateFinished(List<Entity> updatedEntities);

    void onRequestError(String err, String json, String funcId, Request request);

    /** Name the start task uses. */
    default void updateTotalCount(int total) {
        onUpdateStart(total);
    }

    /** Name the per-entity task uses. */
    default void onEntityUpdated(Entity entity, int checked, int total) {
        onUpdateProgress(entity, checked, total);
    }

    /** Name the update task calls when the check is done. */
    default void onShelfUpdated(ArrayList updatedEntities) {
        onUpdateFinished(updatedEntities);
    }

    @Override
    default void onParseResult(String err, String json, String funcId, Request request) {
        onRequestError(err, json, funcId, request);
    }
}

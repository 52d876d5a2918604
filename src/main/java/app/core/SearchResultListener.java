package app.core;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;

/**
 * View of SearchPresenter: progress and result of a search over all sources.
 */
public interface SearchResultListener extends ParseResultCallback {
    /** @param total number of sources searched */
    void onSearchStart(int total);

    /** One source answered; result is null or empty when it failed or found nothing. */
    void onSourceResult(String sourceName, List<Entity> result, int currentProgress, int totalProgress);

    void onSearchFinished(List<Entity> resultList, int errorSourceCount, List<String> errorSourceNames);

    void onRequestFailed(String err, String json, String funcId, Request request);

    /** Name the task calls once the number of sources is known. */
    default void updateExpectedCount(int total) {
        onSearchStart(total);
    }

    /** Name the finishing task calls. */
    default void onSearchResult(ArrayList resultList, int errorSourceCount, ArrayList errorSourceNames) {
        onSearchFinished(resultList, errorSourceCount, errorSourceNames);
    }

    @Override
    default void onParseResult(String err, String json, String funcId, Request request) {
        onRequestFailed(err, json, funcId, request);
    }
}

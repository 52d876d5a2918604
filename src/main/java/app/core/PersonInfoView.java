package app.core;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import the.one.base.ui.view.BaseView;

/**
 * View of PersonInfoPresenter (the user info page).
 */
public interface PersonInfoView extends BaseView {
    /** Result of an update request: null on success, else the error text. */
    void onUpdateResult(String msg);

    /** Image chosen for the avatar, or null when nothing was chosen. */
    void pickImageResult(Uri uri);

    void showSuccessTips(String message);

    /** The user record was updated and stored. */
    default void onInfoUpdated(JSONObject user) {
        onUpdateResult(null);
    }
}

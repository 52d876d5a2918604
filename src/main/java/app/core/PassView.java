package app.core;

import the.one.base.ui.view.BaseView;

/**
 * View of PassPresenter (the change password page).
 */
public interface PassView extends BaseView {
    /** Result of the change: null on success, else the error text. */
    void onPasswordChanged(String error);
}

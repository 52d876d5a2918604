package app.core;

import the.one.base.ui.view.BaseView;

/**
 * View that can show a warning or an error message text.
 */
public interface ErrorMessageView extends BaseView {
    void showWarning(String message);

    void showError(String message);
}

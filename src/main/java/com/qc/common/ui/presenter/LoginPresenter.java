package com.qc.common.ui.presenter;

import app.core.ErrorMessageView;

/**
 * <pre>
 *     desc   : 登陆页面表现
 * </pre>
 */

public class LoginPresenter extends MyPresenter<ErrorMessageView> {}

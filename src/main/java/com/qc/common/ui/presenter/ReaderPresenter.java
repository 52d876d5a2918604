package com.qc.common.ui.presenter;

import app.core.ParseResultCallback;

/**
 * <pre>
 *     desc   : 阅读页面表现
 * </pre>
 */

public class ReaderPresenter extends SourcePresenter<ParseResultCallback> {}

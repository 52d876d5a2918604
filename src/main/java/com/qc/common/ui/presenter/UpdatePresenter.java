package com.qc.common.ui.presenter;

import the.one.base.ui.view.BaseView;

/**
 * <pre>
 *     desc   : 更新页面表现
 * </pre>
 */
public class UpdatePresenter<V extends BaseView> extends MyPresenter<V> {}

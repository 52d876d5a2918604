package com.qc.common.ui.presenter;

import app.core.PersonAdView;

/**
 * <pre>
 *     desc   : 个人广告页面表现
 * </pre>
 */

public class PersonAdPresenter extends MyPresenter<PersonAdView> {}

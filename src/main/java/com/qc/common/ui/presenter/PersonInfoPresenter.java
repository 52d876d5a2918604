package com.qc.common.ui.presenter;

import app.core.PersonInfoView;

/**
 * <pre>
 *     desc   : 个人信息页面表现
 * </pre>
 */

public class PersonInfoPresenter extends MyPresenter<PersonInfoView> {}

/*
 * Presenter for a PassView, using only MyPresenter's cache and thread helpers.
 */
package com.qc.common.ui.presenter;

import app.core.PassView;

public class PassPresenter extends MyPresenter<PassView> {}

/*
 * Runs one of two fixed actions chosen by kind. Kind 0 shows a long toast saying data saving
 * failed, and any other kind restarts the app through AppRestarter.
 */
package app.core;

import the.one.base.util.ToastUtil;

public final class ErrorToastRunnable implements Runnable {
  public static final ErrorToastRunnable RESTART = new ErrorToastRunnable(1);
  public static final ErrorToastRunnable SAVE_FAILED = new ErrorToastRunnable(0);
  public final int kind;

  public ErrorToastRunnable(int kind) {
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ToastUtil.showLongToast("数据保存失败，建议重启App！");
        break;
      default:
        AppRestarter.restart();
        break;
    }
  }
}

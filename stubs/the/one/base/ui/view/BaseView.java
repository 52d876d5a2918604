// Stand-in for the.one.base (not served by any registry): the calls a presenter makes on its view.
// The pages implement them; these defaults do nothing for a view that has no such page state.
package the.one.base.ui.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface BaseView {

    default void startActivity(Class clazz) {
    }

    default void startActivity(Class clazz, boolean killSelf) {
    }

    default void showErrorPage(CharSequence msg) {
    }

    default void showErrorPage(CharSequence msg, View.OnClickListener retryClickListener) {
    }

    default void showErrorPage(CharSequence msg, CharSequence btnText, View.OnClickListener retryClickListener) {
    }

    default void showErrorPage(CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
    }

    default void showErrorPage(Drawable icon, CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
    }

    default void showEmptyPage(CharSequence msg) {
    }

    default void showEmptyPage(CharSequence msg, View.OnClickListener retryClickListener) {
    }

    default void showEmptyPage(CharSequence msg, CharSequence btnText, View.OnClickListener retryClickListener) {
    }

    default void showEmptyPage(CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
    }

    default void showEmptyPage(Drawable icon, CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
    }

    default void showLoadingPage() {
    }

    default void showContentPage() {
    }

    default void showFailTips(CharSequence msg) {
    }

    default void showSuccessTips(CharSequence msg) {
    }

    default void showSuccessExit(CharSequence msg) {
    }

    default void showSuccessExit(CharSequence msg, int delay) {
    }

    default void showLoadingDialog(CharSequence msg) {
    }

    default void hideLoadingDialog() {
    }

    default void showProgressDialog(CharSequence msg) {
    }

    default void showProgressDialog(int cur, int count) {
    }

    default void showProgressDialog(int cur, int count, CharSequence msg) {
    }

    default void showProgressDialog(int progress) {
    }

    default void hideProgressDialog() {
    }

    default void showToast(CharSequence msg) {
    }
}

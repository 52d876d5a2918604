// Stand-in for the.one.base (not served by any registry): builds, shows and returns qmui
// QMUIDialogs (message, positive/negative, menu, single / multi choice, edit text). The click
// listeners dismiss the dialog themselves; only the plain "取消"/"确定" buttons added here do it.
package the.one.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.regex.Pattern;

public class QMUIDialogUtil {

    public interface OnEditTextConfirmClickListener {
        void getEditText(QMUIDialog dialog, CharSequence text, int index);
    }

    public interface OnMultiChoiceConfirmClickListener {
        void getCheckedItemIndexes(QMUIDialog dialog, int[] indexes);
    }

    public static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*(b|br|p|font|a|i|u|div|span|h\\d)\\b", Pattern.CASE_INSENSITIVE);

    /** Messages holding HTML tags (e.g. "<b>", "<br>") are shown formatted. */
    public static CharSequence message(CharSequence content) {
        if (content != null && HTML_TAG.matcher(content).find()) {
            return Html.fromHtml(content.toString(), Html.FROM_HTML_MODE_LEGACY);
        }
        return content;
    }

    public static QMUIDialog showSimpleDialog(Context context, String title, CharSequence content) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message(content))
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .show();
    }

    public static QMUIDialog showSimpleDialog(Context context, String title, CharSequence content,
                                              QMUIDialogAction.ActionListener confirmListener) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message(content))
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", confirmListener)
                .show();
    }

    public static QMUIDialog showPositiveDialog(Context context, String title, CharSequence content,
                                                String leftText, QMUIDialogAction.ActionListener leftListener,
                                                String rightText, QMUIDialogAction.ActionListener rightListener) {
        return showTwoActionDialog(context, title, content, leftText, leftListener, rightText, rightListener,
                QMUIDialogAction.ACTION_PROP_POSITIVE);
    }

    public static QMUIDialog showNegativeDialog(Context context, String title, CharSequence content,
                                                String leftText, QMUIDialogAction.ActionListener leftListener,
                                                String rightText, QMUIDialogAction.ActionListener rightListener) {
        return showTwoActionDialog(context, title, content, leftText, leftListener, rightText, rightListener,
                QMUIDialogAction.ACTION_PROP_NEGATIVE);
    }

    /** An empty button text leaves that button out; a null listener only dismisses. */
    public static QMUIDialog showTwoActionDialog(Context context, String title, CharSequence content,
                                                 String leftText, QMUIDialogAction.ActionListener leftListener,
                                                 String rightText, QMUIDialogAction.ActionListener rightListener,
                                                 int rightProp) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message(content));
        if (!TextUtils.isEmpty(leftText)) {
            builder.addAction(0, leftText, QMUIDialogAction.ACTION_PROP_NEUTRAL, orDismiss(leftListener));
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.addAction(0, rightText, rightProp, orDismiss(rightListener));
        }
        return builder.show();
    }

    public static QMUIDialogAction.ActionListener orDismiss(QMUIDialogAction.ActionListener listener) {
        return listener != null ? listener : (dialog, index) -> dialog.dismiss();
    }

    public static QMUIDialog showMenuDialog(Context context, CharSequence[] items, DialogInterface.OnClickListener listener) {
        return showMenuDialog(context, null, items, listener);
    }

    public static QMUIDialog showMenuDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context)
                .addItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static QMUIDialog showSingleChoiceDialog(Context context, CharSequence[] items, int checkedIndex,
                                                    DialogInterface.OnClickListener listener) {
        return new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(checkedIndex)
                .addItems(items, listener)
                .show();
    }

    public static QMUIDialog showMultiChoiceDialog(Context context, CharSequence[] items, int[] checkedItems,
                                                   String confirmText, OnMultiChoiceConfirmClickListener listener) {
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(context)
                .setCheckedItems(checkedItems)
                .addItems(items, null);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction(confirmText, (dialog, index) -> listener.getCheckedItemIndexes(dialog, builder.getCheckedItemIndexes()));
        return builder.show();
    }

    public static QMUIDialog showEditTextDialog(Context context, String title, String defaultText, String hint,
                                                OnEditTextConfirmClickListener listener) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context)
                .setTitle(title)
                .setPlaceholder(hint)
                .setDefaultText(defaultText);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> listener.getEditText(dialog, builder.getEditText().getText().toString(), index));
        return builder.show();
    }
}

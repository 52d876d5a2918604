// Stand-in for the.one.base (not served by any registry): marker interface of the views a presenter drives.
package the.one.base.ui.view;

public interface BaseView {
}

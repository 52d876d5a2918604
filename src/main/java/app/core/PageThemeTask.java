package app.core;

import android.widget.TextView;

import the.one.base.adapter.TheBaseViewHolder;

/**
 * Applies the novel theme colours to one bound page: background on the row, text colour on the
 * title and content.
 */
public final class PageThemeTask implements Runnable {
    public final TheBaseViewHolder holder;
    public final int bgColor;
    public final int textColor;
    public final TextView contentView;

    public PageThemeTask(TheBaseViewHolder holder, int bgColor, int textColor, TextView contentView) {
        this.holder = holder;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.contentView = contentView;
    }

    @Override
    public final void run() {
        holder.itemView.setBackgroundColor(bgColor);
        contentView.setTextColor(textColor);
        TextView title = holder.itemView.findViewById(the.one.base.R.id.tvTitle);
        if (title != null) {
            title.setTextColor(textColor);
        }
    }
}

/*
 * Drives reader seeking from a SeekBar: touch start sets the fragment's isSeeking flag, progress
 * changes map progress to a content position and preview its title, and release clears the flag
 * and jumps to the last previewed position. seekPosition carries that position between the
 * callbacks.
 */
package app.core;

import android.widget.SeekBar;

import com.qc.common.ui.fragment.BaseReaderFragment;

import java.util.List;

import xin.mycomic.common.model.Content;

public final class ReaderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseReaderFragment fragment;
    public int seekPosition;

    public ReaderSeekListener(BaseReaderFragment fragment) {
        this.fragment = fragment;
    }

    // 跳转到拖动选中的位置
    public final void applySeekPosition() {
        // The saved position is applied only if the fragment accepts it; otherwise the drag leaves
        // the reader where it was.
        if (fragment.isValidPosition(seekPosition)) {
            fragment.currentPosition = seekPosition;
            fragment.recycleView.scrollToPosition(seekPosition);
            fragment.onPositionChanged();
            fragment.updateProgress(fragment.contents.get(fragment.currentPosition));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        List<Content> data = fragment.contents;
        // Progress changes while not dragging, such as ones set by code, are ignored, as are
        // missing or empty contents.
        if (data == null || data.isEmpty() || !fragment.isSeeking) {
            return;
        }
        // 根据当前滑动进度，计算要跳转的位置
        int tmp = fragment.progressToPosition(progress);
        seekPosition = tmp;
        Content item = fragment.contents.get(tmp);
        fragment.progressText.setText(ChapterHelper.getContentTitle(item));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.isSeeking = false;
        applySeekPosition();
    }
}

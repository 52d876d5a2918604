/*
 * Linear layout manager whose smooth scrolling runs at a configurable, constant pace.
 * applySpeedLevel maps a level from 1 to 7 onto scrollSpeed and saves the level in
 * NOVEL_AUTO_SPEED. smoothScrollToPosition builds a new scroller on each call, so a changed
 * scrollSpeed takes effect on the next smooth scroll.
 */
package com.qc.common.self;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.qc.common.en.SettingEnum;

import java.util.HashMap;

public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per density-independent pixel; the default 3.0 matches level 5 in speedTable.
     */
    public float scrollSpeed = 3.0f; // 默认速度
    public int speedLevel;
    /**
     * Maps each level to a scrollSpeed value; it is filled on the first valid applySpeedLevel
     * call.
     */
    public HashMap speedTable = new HashMap();

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return ScrollSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    // 核心：使用scrollSpeed计算每像素滚动时间（单位：毫秒）
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // 以scrollSpeed为基准（值越大越慢）
                        return scrollSpeed / displayMetrics.density;
                    }

                    // Uses the straight-line distance to the target and a linear interpolator, so
                    // the pace stays constant. For example, with scrollSpeed 3.0 on a density-3
                    // screen each pixel takes 1 ms, so dx 0 and dy 400 give a 400 ms scroll.
                    @Override
                    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                        // 计算滚动时间（距离/速度）
                        final int distance = (int) Math.sqrt(dy * dy + dx * dx);
                        // A zero distance gives zero time, and then no update is issued.
                        final int time = calculateTimeForScrolling(distance);
                        if (time > 0) {
                            action.update(-dx, -dy, time, mLinearInterpolator);
                        }
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 根据滚动速度等级调整滚动速度
     * @param speed 滚动速度等级（1-7）
     */
    public String applySpeedLevel(int speed) {
        // An out-of-range level changes nothing and returns the current level, which is "0" before
        // any valid level has been applied.
        if (speed < 1 || speed > 7) {
            return String.valueOf(speedLevel);
        }
        speedLevel = speed;
        SettingEnum.NOVEL_AUTO_SPEED.setValue(speed);
        // 根据速度等级设置基准滚动速度（值越小越快）
        float baseSpeed;

        // 使用HashMap集中管理速度配置
        if (speedTable.isEmpty()) {
            // Level 1 is the slowest at 16 ms per dp and level 7 the fastest at 1 ms per dp.
            speedTable.put(1, 16.0f);
            speedTable.put(2, 10.0f);
            speedTable.put(3, 7.0f);
            speedTable.put(4, 5.0f);
            speedTable.put(5, 3.0f);
            speedTable.put(6, 2.0f);
            speedTable.put(7, 1.0f);
        }
        // 从HashMap中获取对应速度，默认如果没有找到对应等级则使用5.0f
        Float speedValue = (Float) speedTable.get(speedLevel);
        baseSpeed = speedValue != null ? speedValue : 5.0f;
        // 设置滚动速度
        scrollSpeed = baseSpeed;
        return String.valueOf(speedLevel);
    }
}

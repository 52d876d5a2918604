package app.core;

import android.view.View;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DispatchRunnable implements Runnable{
    public final int type;
    public final Object target;
    public final int arg;
    public final long timestamp;

    public DispatchRunnable(Object target, int arg, long timestamp, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The dispatcher keeps its listener private (its lambda, minified e, told it directly); droppedFrames
                // tells it on the dispatcher's handler.
                ((VideoRendererEventListener.EventDispatcher) target).droppedFrames(arg, timestamp);
                break;
            default:
                com.beizi.fusion.zp.c((View) target, arg, timestamp);
                break;
        }
    }

}

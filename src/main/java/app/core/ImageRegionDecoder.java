/*
 * Region-decoding contract: readSize reports an image's dimensions from a Uri, then decodeRegion
 * returns a bitmap for one rectangle at the given sample size.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * 图片区域解码器接口（针对超大图片进行分块加载和解码）
 * 支持按区域解码图片
 */
public interface ImageRegionDecoder {

    Point readSize(Context context, Uri uri) throws Exception;


    Bitmap decodeRegion(Rect rect, int sampleSize);

    /**
     * 检查解码器是否已初始化并可以使用
     */
    boolean isReady();

    /**
     * 释放图片解码器占用的资源
     */
    void recycle();

}

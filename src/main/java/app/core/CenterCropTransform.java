/*
 * Glide transformation that center-crops. A bitmap not already at the target size is scaled
 * uniformly until it covers width by height, centered, and drawn into a pooled bitmap of exactly
 * that size. Any two instances are equal, so equals, hashCode and the disk cache key (the fixed
 * ID_BYTES) treat them as one transformation.
 */
package app.core;

import android.graphics.Canvas;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class CenterCropTransform extends BitmapTransformation {
   /**
    * Fed to the disk cache digest; changing these bytes changes every cache key, so earlier
    * entries stop matching.
    */
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

   @Override
   public final boolean equals(Object other) {
      return other instanceof CenterCropTransform;
   }

   @Override
   public final int hashCode() {
      // Constant so that it agrees with equals, which holds for any two instances.
      return -599754482;
   }

   @Override
   public final Bitmap transformBitmap(@NonNull BitmapPool bitmapProvider, @NonNull Bitmap bitmap, int width, int height) {
      // glide 4.16.0: TransformationUtils.DEFAULT_PAINT is private; the same paint is made here.
      Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
      // A bitmap already at the exact size is returned as the same object, not redrawn.
      if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
         // Scale to cover the target size and center the overflow.
         Matrix matrix = new Matrix();
         float scale;
         float dx;
         float dy;
         // Compares aspect ratios by cross-multiplying. Example: a 200x100 source into 100x100
         // gives 20000 > 10000, so scale = 100/100 = 1.0 and dx = (100 - 200) * 0.5 = -50,
         // trimming the overflow from both sides.
         if (bitmap.getWidth() * height > bitmap.getHeight() * width) {
            scale = (float)height / (float)bitmap.getHeight();
            dx = ((float)width - (float)bitmap.getWidth() * scale) * 0.5F;
            dy = 0.0F;
         } else {
            scale = (float)width / (float)bitmap.getWidth();
            dx = 0.0F;
            dy = ((float)height - (float)bitmap.getHeight() * scale) * 0.5F;
         }

         matrix.setScale(scale, scale);
         // Offsets are made whole pixels by adding 0.5 and truncating toward zero.
         matrix.postTranslate((int)(dx + 0.5F), (int)(dy + 0.5F));
         // A source with a null config gets an ARGB_8888 bitmap from the pool.
         Bitmap result = bitmapProvider.get(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
         // Copies the source's alpha flag onto the reused bitmap, whatever that bitmap held
         // before.
         result.setHasAlpha(bitmap.hasAlpha());
         // glide 4.16.0: TransformationUtils.applyMatrix is private; the matrix is drawn here.
         new Canvas(result).drawBitmap(bitmap, matrix, paint);
         bitmap = result;
      }

      return bitmap;
   }

   @Override
   public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
      digest.update(ID_BYTES);
   }
}

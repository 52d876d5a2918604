/*
 * Drawable that fills its whole canvas with a repeating two-colour checkerboard. The constructor
 * paints a bitmap of 2x2 tiles and installs it as a repeating shader on paint. Draw, setAlpha and
 * setColorFilter all work through that paint.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CheckerboardDrawable extends Drawable {
    public int colorA = -4013374;
    public int colorB = -789517;
    public Paint paint = new Paint(1);
    public int tileSize = 40;

    public static final class Marker {
    }

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.OPAQUE.
        return -1;
    }

    public CheckerboardDrawable(Marker marker) {
        // Field initialisers have already run at this point, so with tileSize 40 the bitmap is
        // 80x80; changing tileSize later does not redraw it.
        Bitmap createBitmap = Bitmap.createBitmap(this.tileSize * 2, this.tileSize * 2, Bitmap.Config.ARGB_8888);
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(createBitmap);
        Rect rect = new Rect(0, 0, this.tileSize, this.tileSize);
        paint2.setColor(this.colorA);
        canvas.drawRect(rect, paint2);
        // The rect goes to (0,0)-(40,40) and (40,40)-(80,80) in colorA, then to (0,40)-(40,80) and
        // (40,0)-(80,40) in colorB, so each colour sits on a diagonal.
        rect.offset(this.tileSize, this.tileSize);
        canvas.drawRect(rect, paint2);
        paint2.setColor(this.colorB);
        rect.offset(-this.tileSize, 0);
        canvas.drawRect(rect, paint2);
        rect.offset(this.tileSize, -this.tileSize);
        canvas.drawRect(rect, paint2);
        this.paint.setShader(new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        canvas.drawPaint(this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}

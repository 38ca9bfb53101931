package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class BitmapUtils {

    /**
     * A mutable bitmap of the drawable, so that it can be drawn on.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inScaled = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    /**
     * A copy with level added to each colour channel: above 0 brighter, below darker.
     */
    public static Bitmap applyBrightness(Bitmap bitmap, int level) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, level,
                0, 1, 0, 0, level,
                0, 0, 1, 0, level,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Draws text centred across the bitmap within margin of its sides; the free height divided by
     * scale is the space above it (2 centres it, larger is higher).
     */
    public static void drawText(TextPaint paint, Bitmap bitmap, String text, float scale, int margin) {
        if (text == null) {
            return;
        }
        int width = bitmap.getWidth() - 2 * margin;
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(margin, (bitmap.getHeight() - layout.getHeight()) / scale);
        layout.draw(canvas);
    }
}

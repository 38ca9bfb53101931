// Stand-in for a colour-picker library: a square grid of density x density colours; a touch
// selects the colour under it, shown in a strip along the bottom.
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public final class ColorGridView extends View {

    private final Paint paint = new Paint();
    private ColorGridRenderer renderer = new ColorGridRenderer();
    private int density = 8;
    private int selectedColor = Color.WHITE;

    public ColorGridView(Context context) {
        super(context);
    }

    public void setRenderer(ColorGridRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        paint.setStyle(Paint.Style.FILL);
        for (int column = 0; column < density; column++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(renderer.colorAt(column, row, density));
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, getHeight() - cell / 2, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (float) getWidth() / density;
        if (cell > 0) {
            int column = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
            int row = Math.min(density - 1, Math.max(0, (int) (event.getY() / cell)));
            setSelectedColor(renderer.colorAt(column, row, density));
        }
        return true;
    }
}

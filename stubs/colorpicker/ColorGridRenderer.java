// Stand-in for a colour-picker library: the colours of a grid's cells, hue across and lightness
// down.
package colorpicker;

import android.graphics.Color;

public final class ColorGridRenderer {

    public int colorAt(int column, int row, int density) {
        float hue = 360f * column / density;
        float lightness = (row + 1f) / (density + 1f);
        return Color.HSVToColor(new float[]{hue, Math.min(1f, 2f * (1f - lightness)), Math.min(1f, 2f * lightness)});
    }
}

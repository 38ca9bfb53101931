// Stand-in for a colour-picker library: a dialog around a colour grid (ColorGridView).
package colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class ColorPickerDialog {

    public final AlertDialog.Builder builder;
    public final ColorGridView colorGrid;
    /** Whether a lightness slider shows; this stand-in has none. */
    public boolean lightnessSlider = true;
    /** Start colours; the first is selected when the dialog opens. */
    public final int[] initialColors = new int[1];

    private ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        colorGrid = new ColorGridView(context);
    }

    public static ColorPickerDialog with(Context context) {
        return new ColorPickerDialog(context);
    }

    public AlertDialog build() {
        colorGrid.setSelectedColor(initialColors[0]);
        builder.setView(colorGrid);
        return builder.create();
    }
}

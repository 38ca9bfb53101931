// Stand-in for a colour-picker library: its OK button hands the chosen colour on.
package colorpicker;

import android.content.DialogInterface;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {

    public final ColorPickerDialog picker;
    public final OnColorPickedListener listener;

    public ColorPickerClickListener(ColorPickerDialog picker, OnColorPickedListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(dialog, picker.colorGrid.getSelectedColor());
    }
}

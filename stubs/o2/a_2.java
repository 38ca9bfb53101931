// Stand-in for a colour-picker library: its OK button hands the chosen colour on.
package o2;

import android.content.DialogInterface;

public final class a_2 implements DialogInterface.OnClickListener {

    public final b_2 picker;
    public final OnColorPickedListener listener;

    public a_2(b_2 picker, OnColorPickedListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(dialog, picker.c.getSelectedColor());
    }
}

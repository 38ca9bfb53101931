// Stand-in for a colour-picker library (not served by any package registry).
package colorpicker;

import android.content.DialogInterface;

public interface OnColorPickedListener {

    void onColorPicked(DialogInterface dialog, int color);
}

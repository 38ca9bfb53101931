/*
 * Receives the colour chosen in a picker dialog and stores it in one of the activity's colour
 * fields, selected by the target fixed at construction, then asks the activity to redraw.
 */
package editordialog;

import android.content.DialogInterface;

import colorpicker.OnColorPickedListener;

import elementare.rimas.presentation.editor.EditorImagemActivity;

public final class ColorTargetHolder implements OnColorPickedListener {
    public final EditorImagemActivity activity;
    public final int target;

    // target 0 == background, 1 == text, 2 == text border
    public ColorTargetHolder(EditorImagemActivity activity, int target) {
        this.target = target;
        this.activity = activity;
    }

    /**
     * Only redrawImage reapplies the text and border colours.
     */
    @Override
    public void onColorPicked(DialogInterface dialog, int color) {
        // Background goes through refreshImage, while text and border go through redrawImage. Any
        // target other than 0 or 1 writes shadowColor.
        switch (target) {
            case 0:
                activity.backgroundColor = color;
                activity.refreshImage();
                break;
            case 1:
                activity.textColor = color;
                activity.redrawImage();
                break;
            default:
                activity.shadowColor = color;
                activity.redrawImage();
        }
    }
}

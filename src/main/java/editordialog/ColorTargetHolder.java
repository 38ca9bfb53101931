package editordialog;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * The background picker builds this with target 0, the text picker with 1 and the border picker
 * with 2.
 */
public final class ColorTargetHolder {
    public final EditorImagemActivity activity;
    public final int target;

    // target 0 == background, 1 == text, 2 == text border
    public ColorTargetHolder(EditorImagemActivity activity, int target) {
        this.target = target;
        this.activity = activity;
    }
}

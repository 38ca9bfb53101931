/*
 * Holds an editor activity and an int index as final fields and has no behaviour of its own.
 */
package editordialog;

import elementare.rimas.presentation.editor.EditorImagemActivity;

public final class IndexedActivityHolder {
    public final EditorImagemActivity activity;
    public final int index;

    public IndexedActivityHolder(EditorImagemActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}

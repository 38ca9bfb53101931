package editordialog;

import androidx.appcompat.app.y0_2;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * Takes the result and does nothing, so that outcome needs no handling.
 */
public final class EmptyResultCallback implements o3.c_2 {

    @Override
    public final void a(y0_2 result) {
        int emptyActivityResultContext = EditorImagemActivity.INITIAL_VALUE;
    }
}

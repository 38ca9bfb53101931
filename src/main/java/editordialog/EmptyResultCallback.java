package editordialog;

import androidx.appcompat.app.y0_2;

import elementare.rimas.presentation.editor.EditorImagemActivity;

import permissions.PermissionRationaleListener;

/**
 * Takes the result and does nothing, so that outcome needs no handling.
 */
public final class EmptyResultCallback implements PermissionRationaleListener {

    @Override
    public final void a(y0_2 result) {
        int emptyActivityResultContext = EditorImagemActivity.INITIAL_VALUE;
    }
}

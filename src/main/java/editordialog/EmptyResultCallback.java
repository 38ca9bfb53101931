package editordialog;

import permissions.PermissionResult;

import elementare.rimas.presentation.editor.EditorImagemActivity;

import permissions.PermissionRationaleListener;

/**
 * Takes the result and does nothing, so that outcome needs no handling.
 */
public final class EmptyResultCallback implements PermissionRationaleListener {

    @Override
    public final void onRationale(PermissionResult result) {
        int emptyActivityResultContext = EditorImagemActivity.INITIAL_VALUE;
    }
}

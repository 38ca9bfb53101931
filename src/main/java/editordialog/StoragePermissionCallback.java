package editordialog;

import permissions.PermissionResult;
import permissions.PermissionResultCallback;

import editortools.ImageStorage;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * Opens the image picker only when result.isGranted() is true, and otherwise does nothing. It is
 * used by the storage request on API 28 and below.
 */
public final class StoragePermissionCallback implements PermissionResultCallback {
    public final EditorImagemActivity activity;

    public StoragePermissionCallback(EditorImagemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(PermissionResult result) {
        if (result.isGranted()) {
            ImageStorage.openImagePicker(this.activity);
        }
    }
}

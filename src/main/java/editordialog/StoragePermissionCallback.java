package editordialog;

import androidx.appcompat.app.y0_2;

import editortools.ImageStorage;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * Opens the image picker only when result.p() is true, and otherwise does nothing. It is used by
 * the storage request on API 28 and below.
 */
public final class StoragePermissionCallback implements o3.a_2 {
    public final EditorImagemActivity activity;

    public StoragePermissionCallback(EditorImagemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(y0_2 result) {
        int activityResultContext = EditorImagemActivity.INITIAL_VALUE;
        if (result.p()) {
            ImageStorage.openImagePicker(this.activity);
        }
    }
}

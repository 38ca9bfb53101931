/*
 * Permission callback that, once the request is granted, writes the bitmap captured at
 * construction through ImageStorage.saveImage and tells the user in a toast whether it worked.
 */
package editordialog;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.Toast;

import permissions.PermissionResult;
import permissions.PermissionResultCallback;

import editortools.ImageStorage;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * Does nothing unless result.isGranted() is true. Otherwise it saves the bitmap and reports the
 * outcome in a short toast.
 */
public final class SaveImageCallback implements PermissionResultCallback {
    public final EditorImagemActivity activity;
    public final Bitmap bitmap;

    public SaveImageCallback(EditorImagemActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onResult(PermissionResult result) {
        if (result.isGranted()) {
            // A null return from saveImage counts as failure, and any other value as success.
            boolean hasBeenSaved = ImageStorage.saveImage(activity, bitmap) != null;
            if (hasBeenSaved) {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "Imagem salva.", Toast.LENGTH_SHORT);
                // The success toast sits at the top of the screen, and the failure toast in the
                // centre.
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
            else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "Não foi possível salvar.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}

/*
 * Holds file helpers for the image editor. openImagePicker offers the gallery plus a camera
 * capture that writes into the cache file from getCameraFile, keyed by request code 456, so the
 * result handler can find the photo at that same path. saveImage writes a bitmap to the public
 * Pictures folder through MediaStore on API 29 and later, and as a plain file before that.
 */
package editortools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import elementare.rimas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Files of the image editor: the camera's photo, the gallery, and the picker of either.
 */
public final class ImageStorage {

    public static File getCameraFile(Context context, String key) {
        // The same key always gives the same path, so the capture and the later read agree; key
        // "456" gives camera_456.jpg in the cache directory.
        return new File(context.getCacheDir(), "camera_" + key + ".jpg");
    }

    /**
     * Saves bitmap as a JPEG in the gallery's Pictures; gives its Uri, or null on failure.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        // The millisecond timestamp keeps names distinct across saves.
        String name = "rimas_" + System.currentTimeMillis() + ".jpg";
        try {
            Uri uri;
            OutputStream out;
            // From API 29, MediaStore with RELATIVE_PATH places the image in Pictures without a
            // direct file path.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = context.getContentResolver().openOutputStream(uri);
            } else {
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The result of mkdirs is ignored; if the folder is missing, FileOutputStream
                // throws and the catch returns null.
                folder.mkdirs();
                File file = new File(folder, name);
                uri = Uri.fromFile(file);
                out = new FileOutputStream(file);
            }
            try {
                // Quality 95 of 100; a false result from compress gives null, and finally closes
                // the stream either way.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? uri : null;
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A chooser of the gallery or the camera; the answer comes back under request 456.
     */
    public static void openImagePicker(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider authority is read from the id_app_provider string, which must match the
        // app's declared provider.
        Uri photo = FileProvider.getUriForFile(activity, activity.getString(R.string.id_app_provider),
                getCameraFile(activity, String.valueOf(456)));
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photo);
        // Lets the camera app write into the content Uri.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(gallery, "Escolher imagem");
        // EXTRA_INITIAL_INTENTS adds the camera as a choice beside the gallery apps.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, 456);
    }
}

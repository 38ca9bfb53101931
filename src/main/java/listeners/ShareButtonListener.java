/*
 * Click listener that saves ShareActivity's image as a JPEG in the cache directory and sends it
 * through a FileProvider content Uri, either to one chosen app package or through the system
 * chooser.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import elementare.rimas.R;
import elementare.rimas.presentation.share.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sends the activity's image to 0 WhatsApp, 1 Facebook, 2 Instagram, 3 Telegram or 4 any app.
 */
public final class ShareButtonListener implements View.OnClickListener {

    private static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana",
            "com.instagram.android", "org.telegram.messenger"};

    public final ShareActivity activity;
    public final int kind;

    public ShareButtonListener(ShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            // The same file name is used on every click, so each share overwrites the previous
            // image.
            File file = new File(activity.getCacheDir(), "imagem.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                activity.image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.id_app_provider), file);
            // The read grant lets the receiving app open the content Uri without a storage
            // permission.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Kinds 0 to 3 index PACKAGES; 4 or more opens the chooser instead.
            if (kind < PACKAGES.length) {
                intent.setPackage(PACKAGES[kind]);
            } else {
                intent = Intent.createChooser(intent, "Compartilhar com:");
            }
            activity.shareRequested = true;
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException | java.io.IOException e) {
            activity.showErrorToast();
        }
    }
}

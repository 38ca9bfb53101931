// Stand-in for uCrop's crop screen (not served by any package registry): crops the InputUri image
// at its centre to the asked aspect ratio, shrinks it to the maximum size, writes it to OutputUri
// and returns that Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the input image at its centre to the asked aspect ratio, shrinks it within the maximum
 * size, saves it as JPEG and finishes at once, unlike uCrop, which lets the user pick the crop on
 * screen.
 */
public class UCropActivity extends Activity {

    private static final String EXTRA = "com.yalantis.ucrop.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA + "InputUri");
        Uri output = intent.getParcelableExtra(EXTRA + "OutputUri");
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            float ratio = intent.getFloatExtra(EXTRA + "AspectRatioX", 1) / intent.getFloatExtra(EXTRA + "AspectRatioY", 1);
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.round(width / ratio);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min((float) intent.getIntExtra(EXTRA + "MaxSizeX", width) / width,
                    (float) intent.getIntExtra(EXTRA + "MaxSizeY", height) / height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra(EXTRA + "CompressionQuality", 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA + "OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

/*
 * Screen that composes an image from a phrase passed in the launching intent. The phrase is drawn
 * over either a built-in drawable background or a photo that has been cropped square by UCrop. The
 * editing state lives in public fields (background id and color, brightness level, font path,
 * sizes, colors) that the redraw methods read; each redraw rebuilds resultBitmap and shows it in
 * imageView. A backgroundResId of 0 marks the picked photo as the background. A result with
 * request code 456 yields a URI that startCrop sends to UCrop, and the crop result (code 69) is
 * decoded into pickedBitmap and applied. The toolbar menu shares resultBitmap as JPEG bytes or
 * saves it, asking for write permission on API 28 and below, and an optional adaptive banner ad
 * follows the activity lifecycle.
 */
package elementare.rimas.presentation.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import permissions.PermissionResult;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCropActivity;

import elementare.rimas.R;
import elementare.rimas.presentation.share.ShareActivity;

import ads.AdConfig;

import editortools.ImageStorage;
import editordialog.DismissOnClickListener;
import editordialog.EditorMenuClickListener;
import editordialog.IndexedActivityHolder;
import editordialog.SaveImageCallback;
import editortools.PermissionDialogClickListener;

import imaging.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import permissions.PermissionRationaleListener;
import permissions.PermissionRequest;

import proxy.AdSizes;

public class EditorImagemActivity extends AppCompatActivity {

    /**
     * Starting backgroundColor; 0 is fully transparent as an ARGB color, so drawColor with it
     * leaves the background unchanged.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Decoded crop output; stays null until a crop result decodes, and applyPickedImage shows an
     * error toast while it is null.
     */
    public Bitmap pickedBitmap = null;
    /**
     * Latest rendered image, written by the redraw methods and read by share and save, which do
     * nothing while it is null.
     */
    public Bitmap resultBitmap = null;
    public AdView adView = null;
    public ImageView imageView = null;
    public FrameLayout adContainer = null;
    /**
     * Created once in onCreate; the redraw methods reset its typeface on each run, and redrawImage
     * also resets its color and shadow.
     */
    public TextPaint textPaint = null;
    public Typeface typeface = null;
    /**
     * Replaced in onCreate by the "frase" intent extra, which is null when the extra is absent.
     */
    public String phrase = "";
    /**
     * Asset path of the chosen font; null keeps the current typeface, otherwise each redraw
     * reloads the typeface from assets.
     */
    public String fontPath;
    /**
     * Drawable used as background; 0 means the picked photo is the background instead, and
     * refreshImage relies on this to choose its redraw path.
     */
    public int backgroundResId;
    public int backgroundColor;
    /**
     * Level passed to BitmapUtils.applyBrightness; 0 skips the brightness step in every redraw.
     */
    public int filterLevel;
    /**
     * Only used as the starting value copied into fontSize; the paint's size is taken from
     * fontSize.
     */
    public int textSize;
    /**
     * Size the text is drawn at; starts at textSize.
     */
    public int fontSize;
    /**
     * Passed with textScale to BitmapUtils.drawText on every render.
     */
    public int textMargin;
    public float textScale;
    /**
     * Applied to the paint in onCreate and again by redrawImage; the other redraw methods keep
     * whatever color and shadow the paint already has.
     */
    public int textColor;
    public int shadowColor;

    /**
     * Shows the storage-permission rationale dialog: OK hands result to
     * PermissionDialogClickListener with argument 1, and Cancel uses DismissOnClickListener. Any
     * exception while building or showing the dialog is swallowed, so no dialog appears.
     */
    public static void showPermissionDialog(
            EditorImagemActivity owner,
            PermissionResult result
    ) {
        try {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(owner);

            builder.setMessage("É necessário permissão para salvar no seu dispositivo.");
            builder.setPositiveButton("OK", new PermissionDialogClickListener(result, 1));
            builder.setNegativeButton("Cancelar", new DismissOnClickListener(0xb));
            builder.create();
            builder.show();

        } catch (Exception e) {
        }
    }

    /**
     * Handles the two steps of bringing in a photo: request 456 turns the chosen image into a URI
     * and opens the cropper, and request 69 decodes the cropped image and applies it. Exceptions
     * in either step are swallowed, leaving the current image as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 69) { // crop result from UCropActivity
            if (data != null) {
                InputStream inputStream = null;
                try {
                    // UCrop returns under this key the output URI it was given in startCrop.
                    final Uri uri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

                    if (uri != null) {
                        // ImageDecoder exists from API 28; older versions decode through a stream
                        // that the finally block closes.
                        if (Build.VERSION.SDK_INT >= 28) {
                            ImageDecoder.Source source = ImageDecoder.createSource(this.getContentResolver(), uri);
                            pickedBitmap = ImageDecoder.decodeBitmap(source);
                        } else {
                            inputStream = getContentResolver().openInputStream(uri);
                            pickedBitmap = BitmapFactory.decodeStream(inputStream);
                        }

                        // Only reached when decoding did not throw, so a failed decode never
                        // switches the background.
                        applyPickedImage();
                    }
                } catch (Exception e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        } else if (requestCode == 456) {
            try {
                Uri uri = null;
                if (resultCode == RESULT_OK &&
                        requestCode == 456) {

                    File file = ImageStorage.getCameraFile(
                            this,
                            String.valueOf(456)
                    );
                    // Uses the intent's data URI unless it is missing or points at the camera
                    // file; otherwise the camera file is exposed through the app's FileProvider so
                    // the cropper can read it.
                    if (data != null && data.getData() != null && !data.getData().toString().contains(file.toString())) {
                        uri = data.getData();
                    }else {
                        uri = FileProvider.getUriForFile(this, getString(R.string.id_app_provider), file);
                    }
                }
                // uri stays null when resultCode is not RESULT_OK, so a cancelled pick never opens
                // the cropper.
                if (uri != null) {
                    startCrop(uri);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor_imgs);

        fontPath = null;

        // Starts on drawable fundo_1 with a transparent color, so refreshImage takes the
        // showDefaultImage path until a non-zero color is set.
        backgroundResId = R.drawable.fundo_1;
        backgroundColor = INITIAL_VALUE;

        // Text size and margin both start at 34; fontSize mirrors textSize and is what
        // refreshImage applies to the paint.
        textSize = 34;
        textMargin = 34;
        fontSize = textSize;

        textScale = 2.0f;

        textColor = Color.rgb(255, 255, 255);
        shadowColor = Color.rgb(0, 0, 0);

        // Default typeface; since fontPath is null here, the redraws keep this one until a font
        // path is set.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/fonte1.ttf");

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(fontSize);
        // Shadow of radius 1.1 offset one pixel right and down, the same values redrawImage
        // reapplies.
        textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, shadowColor);
        this.textPaint = textPaint;

        final Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Criar Imagem");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final HorizontalScrollView horizontalScrollView = findViewById(R.id.rl_editor);
        horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        final RelativeLayout rlGaleria = findViewById(R.id.rl_galeria);
        // Each menu cell gets an EditorMenuClickListener with its own index from 0 to 8; the
        // brightness cell uses 0.
        rlGaleria.setOnClickListener(new EditorMenuClickListener(this, 1));

        final RelativeLayout rlCamera = findViewById(R.id.rl_camera);
        rlCamera.setOnClickListener(new EditorMenuClickListener(this, 2));

        final RelativeLayout rlBackgroundColor = findViewById(R.id.rl_cor_fundo);
        rlBackgroundColor.setOnClickListener(new EditorMenuClickListener(this, 3));

        final RelativeLayout rlTextSize = findViewById(R.id.rl_tamanho);
        rlTextSize.setOnClickListener(new EditorMenuClickListener(this, 4));

        final RelativeLayout rlTextPosition = findViewById(R.id.rl_posicao);
        rlTextPosition.setOnClickListener(new EditorMenuClickListener(this, 5));

        final RelativeLayout rlFont = findViewById(R.id.rl_fonte);
        rlFont.setOnClickListener(new EditorMenuClickListener(this, 6));

        final RelativeLayout rlEditText = findViewById(R.id.rl_editar_texto);
        rlEditText.setOnClickListener(new EditorMenuClickListener(this, 7));

        final RelativeLayout rlTextColor = findViewById(R.id.rl_cor_texto);
        rlTextColor.setOnClickListener(new EditorMenuClickListener(this, 8));

        final RelativeLayout rlImageFilter = findViewById(R.id.rl_brilho_imagem);
        rlImageFilter.setOnClickListener(new EditorMenuClickListener(this, 0));

        imageView = findViewById(R.id.image_view);

        // Must be read before showDefaultImage, which draws the phrase on the first render.
        phrase = getIntent().getStringExtra("frase");

        showDefaultImage();

        adContainer = findViewById(R.id.ad_view_container);

        // The banner is built in code and placed in the container; onPause, onResume and onDestroy
        // forward to it only while adView is non-null.
        if (AdConfig.shouldShowAds()) {
            if (adContainer != null) {
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.admob_banner_pequeno));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Anchored adaptive size for the width from AdSizes.getScreenWidthDp. It must be set
                // before loadAd.
                AdSize adSize = AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, AdSizes.getScreenWidthDp(this));
                adView.setAdSize(adSize);
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu paramMenu) {
        this.getMenuInflater().inflate(R.menu.menu_editor_imgs, paramMenu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Destroys the banner and clears the container before the superclass teardown; nulling the
        // fields makes later lifecycle calls skip them.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        int i = paramMenuItem.getItemId();
        if (i == android.R.id.home) {
            this.finish();
        } else if (i == R.id.action_share) {
            try {
                Bitmap bitmap = this.resultBitmap;
                if (bitmap != null) {
                    byte[] bytes = null;

                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG at quality 100 into memory; if compression throws, bytes stays null
                        // and ShareActivity is still started with a null "image" extra.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        bytes = stream.toByteArray();
                    } catch (Exception ignore) {
                    }

                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("image", bytes);
                    startActivity(intent);
                }
            } catch (Exception ignore) {
            }
        } else if (i == R.id.action_download) {
            Bitmap bitmap = this.resultBitmap;
            if (bitmap != null) {
                // Up to API 28 saving needs WRITE_EXTERNAL_STORAGE, requested through
                // PermissionRequest with separate callbacks for the granted, rationale and denied
                // outcomes; newer versions save directly.
                if (Build.VERSION.SDK_INT <= 28) {
                    String[] permissions = {};

                    PermissionRequest storagePermission =
                            new PermissionRequest(this);

                    storagePermission.addPermissions(permissions);
                    storagePermission.addPermission("android.permission.WRITE_EXTERNAL_STORAGE");

                    // The callback holds this bitmap reference rather than the field, so a later
                    // redraw that replaces resultBitmap does not change what it saves.
                    SaveImageCallback callback = new SaveImageCallback(this, bitmap);
                    storagePermission.grantedCallbacks.add(callback);

                    PermissionRationaleListener permissionListener =
                            result ->
                                    EditorImagemActivity.showPermissionDialog(this, result);

                    storagePermission.rationaleCallbacks.add(permissionListener);

                    IndexedActivityHolder ctx = new IndexedActivityHolder(this,0);
                    storagePermission.deniedCallbacks.add(ctx);

                    storagePermission.request();
                } else {
                    // A null URI from ImageStorage.saveImage means the save failed; the two toasts
                    // differ in text and in position, top for success and center for failure.
                    Uri uri = ImageStorage.saveImage(this, bitmap);
                    if (uri != null) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Imagem salva.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Não foi possível salvar.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Opens UCropActivity on uri with request code 69, asking for a square 1:1 crop of at most 400
     * by 400 pixels, written as JPEG quality 98 to imagecrop.jpg in the cache directory. The same
     * cache path is reused for every crop.
     */
    public final void startCrop(Uri uri) {
        Bundle options = new Bundle();
        options.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Cortar Imagem");
        options.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{1, 2, 3});
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        options.putInt("com.yalantis.ucrop.CompressionQuality", 98);
        options.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 30);

        File file = new File(this.getCacheDir(), "imagecrop.jpg");
        Uri outputUri = Uri.fromFile(file);

        final Intent cropIntent = new Intent();

        final Bundle extras = new Bundle();

        extras.putParcelable("com.yalantis.ucrop.InputUri", uri);
        extras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        // Options are merged after the input and output URIs; the aspect ratio and size extras are
        // added afterward.
        extras.putAll(options);

        extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        extras.putInt("com.yalantis.ucrop.MaxSizeX", 400);
        extras.putInt("com.yalantis.ucrop.MaxSizeY", 400);

        cropIntent.setClass(this, UCropActivity.class);

        cropIntent.putExtras(extras);

        startActivityForResult(cropIntent, 69);
    }

    /**
     * Renders the drawable background tinted by backgroundColor: decodes backgroundResId, paints
     * the color over it, applies brightness when filterLevel is non-zero, then draws the phrase.
     * Does nothing when textPaint is null and, unlike redrawImage, leaves the paint's color and
     * shadow as they are.
     */
    public final void redrawEditedImage() {
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
            Bitmap imageBitmap = BitmapUtils.decodeResource(this.getResources(), this.backgroundResId);
            Canvas canvas = new Canvas(imageBitmap);
            canvas.drawColor(this.backgroundColor);
            if (this.filterLevel != 0) {
                imageBitmap = BitmapUtils.applyBrightness(imageBitmap, this.filterLevel);
            }
            BitmapUtils.drawText(textPaint, imageBitmap, phrase, textScale, textMargin);
            this.resultBitmap = imageBitmap;
            if (imageView != null) {
                imageView.setImageBitmap(imageBitmap);
            }
        }
    }

    /**
     * Redraw covering both background kinds: with a drawable, only fundo_1 gets the
     * backgroundColor overlay, and with backgroundResId 0 the picked photo is scaled to 400 by
     * 400. It reapplies textColor and shadowColor before drawing the text. If backgroundResId is 0
     * and no photo was picked, resultBitmap keeps its previous value and is shown again.
     */
    public final void redrawImage() {
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
            if (this.backgroundResId != 0) {
                Bitmap imageBitmap;
                if (this.backgroundResId == R.drawable.fundo_1) {
                    imageBitmap = BitmapUtils.decodeResource(this.getResources(), this.backgroundResId);
                    Canvas canvas = new Canvas(imageBitmap);
                    canvas.drawColor(this.backgroundColor);
                } else {
                    imageBitmap = BitmapUtils.decodeResource(this.getResources(), this.backgroundResId);
                }
                if (this.filterLevel != 0) {
                    imageBitmap = BitmapUtils.applyBrightness(imageBitmap, this.filterLevel);
                }
                this.resultBitmap = imageBitmap;
                textPaint.setColor(this.textColor);
                textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, this.shadowColor);
                BitmapUtils.drawText(textPaint, this.resultBitmap, phrase, this.textScale, this.textMargin);
            } else if (this.pickedBitmap != null) {
                // filter false scales without bilinear filtering; the copy gives a mutable
                // ARGB_8888 bitmap that text can be drawn on.
                this.resultBitmap = Bitmap.createScaledBitmap(this.pickedBitmap, 400, 400, false)
                        .copy(Bitmap.Config.ARGB_8888, true);
                if (this.filterLevel != 0) {
                    this.resultBitmap = BitmapUtils.applyBrightness(this.resultBitmap, this.filterLevel);
                }
                textPaint.setColor(this.textColor);
                textPaint.setShadowLayer(1.1f, 1.0f, 1.0f, this.shadowColor);
                BitmapUtils.drawText(textPaint, this.resultBitmap, phrase, this.textScale, this.textMargin);
            }
        }
        if (this.resultBitmap != null && imageView != null) {
            imageView.setImageBitmap(this.resultBitmap);
        }
    }

    /**
     * Renders the drawable background with no color overlay. onCreate uses it for the first
     * render, and refreshImage uses it for fundo_1 with color 0 and for any other drawable.
     */
    public final void showDefaultImage() {
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
        Bitmap imageBitmap = BitmapUtils.decodeResource(this.getResources(), this.backgroundResId);
        if (this.filterLevel != 0) {
            imageBitmap = BitmapUtils.applyBrightness(imageBitmap, this.filterLevel);
        }
        BitmapUtils.drawText(textPaint, imageBitmap, phrase, textScale, textMargin);
        this.resultBitmap = imageBitmap;
        if (imageView != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * Switches the background to the picked photo by setting backgroundResId to 0 first, so later
     * refreshImage calls stay on this path even if the photo is missing. With no photo it shows a
     * toast and leaves resultBitmap unchanged; otherwise it scales the photo to 400 by 400, makes
     * a mutable copy, applies brightness and draws the phrase.
     */
    public final void applyPickedImage() {
        this.backgroundResId = 0;
        if (fontPath != null) {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
        }
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
        if (this.pickedBitmap == null) {
            Toast.makeText(getApplicationContext(), "Não foi possível definir imagem.", Toast.LENGTH_LONG).show();
            return;
        }
        Bitmap imageBitmap = Bitmap.createScaledBitmap(this.pickedBitmap, 400, 400, false)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (this.filterLevel != 0) {
            imageBitmap = BitmapUtils.applyBrightness(imageBitmap, this.filterLevel);
        }
        BitmapUtils.drawText(textPaint, imageBitmap, phrase, textScale, textMargin);
        this.resultBitmap = imageBitmap;
        if (imageView != null) {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * Applies fontSize to the paint, then picks the redraw: backgroundResId 0 uses the picked
     * photo, fundo_1 with a non-zero backgroundColor uses redrawEditedImage, and everything else
     * uses showDefaultImage. For example, fundo_1 with color 0x80FF0000 goes to redrawEditedImage,
     * and with color back at 0 it goes to showDefaultImage. textPaint must already exist, so
     * onCreate has to have run.
     */
    public final void refreshImage() {
        textPaint.setTextSize(fontSize);
        if (this.backgroundResId == 0) {
            applyPickedImage();
        } else if (this.backgroundResId == R.drawable.fundo_1 && this.backgroundColor != 0) {
            redrawEditedImage();
        } else {
            showDefaultImage();
        }
    }


}

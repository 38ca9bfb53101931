/*
 * Robolectric tests that drive the image editor through its option rows, dialogs, menu items and
 * activity results. Most checks read pixels of the editor's rendered resultBitmap. Each test gets
 * a fresh editor built with a fixed phrase. The helpers open a row's dialog (menu), choose a list
 * entry (pick), press OK and drain the main looper (ok), and search a dialog's views for a widget
 * (find). Some tests write Build.VERSION.SDK_INT to reach older permission paths, so the @After
 * method puts it back and empties FileProvider's static cache; the share screen is then built from
 * the intent the editor starts.
 */
package elementare.rimas;

import static elementare.rimas.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import elementare.rimas.presentation.editor.EditorImagemActivity;
import elementare.rimas.presentation.share.ShareActivity;

import com.yalantis.ucrop.UCropActivity;

import colorpicker.ColorGridRenderer;
import colorpicker.ColorGridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics mode makes Canvas drawing write real pixels into bitmaps, and every pixel
 * assertion in this class reads them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * A new editor is built before each test, so state set by one test never reaches another.
     */
    private EditorImagemActivity editor;

    @Before
    public void open() {
        // setup() runs create, start and resume, so resultBitmap is already drawn with this phrase
        // when a test begins; the edit-text test expects to find this exact phrase in its field.
        editor = Robolectric.buildActivity(EditorImagemActivity.class,
                new Intent().putExtra("frase", "Quem tem amigo tem abrigo.")).setup().get();
    }

    @After
    public void api() {
        // SDK_INT is a static field, so a value of 27 or 28 left by one test would otherwise
        // change the permission path taken by the next.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // FileProvider keeps each test's (temporary) cache folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Assumes the click shows an AlertDialog at once; otherwise the cast fails or an older dialog
     * is returned.
     */
    private AlertDialog menu(int row) {
        editor.findViewById(row).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(AlertDialog dialog, int index) {
        ListView list = dialog.getListView();
        // The child index equals the adapter position only while the list is unscrolled, which
        // holds for a freshly shown dialog.
        list.performItemClick(list.getChildAt(index), index, index);
    }

    /**
     * Starts the search at the window's decor view, so widgets from a custom dialog layout are
     * found too.
     */
    static <T> T find(Dialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first, pre-order: returns the first view that is an instance of type, or null if none
     * matches; a leaf view ends the loop at once.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** How many pixels have the colour. */
    private int count(int color) {
        // Only exact ARGB matches are counted, so anti-aliased edge pixels are left out; tests
        // compare counts rather than expect fixed totals.
        Bitmap image = editor.resultBitmap;
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // A stride equal to the width copies the whole bitmap row after row into the flat array.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    /**
     * Scans from the top row down and returns the first y that holds the colour, or -1 if none
     * does; the tests use it as the top edge of the text.
     */
    private int rowOfFirst(int color) {
        for (int y = 0; y < editor.resultBitmap.getHeight(); y++) {
            for (int x = 0; x < editor.resultBitmap.getWidth(); x++) {
                if (editor.resultBitmap.getPixel(x, y) == color) return y;
            }
        }
        return -1;
    }

    @Test
    public void drawsThePhraseOverTheFirstBackground() {
        // The corner pixel must show the first background untouched by the text, and more than 100
        // pure white pixels show that the phrase was drawn.
        assertEquals(Color.rgb(0x45, 0x5A, 0x64), editor.resultBitmap.getPixel(0, 0));
        assertTrue(count(Color.WHITE) > 100);
    }

    @Test
    public void brightnessSizeAndPositionChangeTheImage() {
        AlertDialog brightness = menu(R.id.rl_brilho_imagem);
        pick(brightness, 0);
        // The first brightness entry adds 75 to each channel: 0x45+75=0x90, 0x5A+75=0xA5,
        // 0x64+75=0xAF, all below 255. The dialog must close itself, because no looper idle runs
        // here.
        assertEquals(Color.rgb(0x45 + 75, 0x5A + 75, 0x64 + 75), editor.resultBitmap.getPixel(0, 0));
        assertFalse(brightness.isShowing());

        int white = count(Color.WHITE);
        pick(menu(R.id.rl_tamanho), 0);
        // The first size entry gives 34+26=60, and larger text covers more white pixels.
        assertEquals(34 + 26, editor.fontSize);
        assertTrue(count(Color.WHITE) > white);

        int center = rowOfFirst(Color.WHITE);
        pick(menu(R.id.rl_posicao), 0);
        // The first position entry moves the text up, so its topmost white row gets a smaller y.
        assertTrue(rowOfFirst(Color.WHITE) < center);

        AlertDialog cancelled = menu(R.id.rl_posicao);
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's dismissal is delivered through the main looper, so it has to be
        // idled before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void backgroundGridPicksADrawableAndTheFirstClearsTheColour() {
        AlertDialog dialog = menu(R.id.rl_galeria);
        GridView grid = find(dialog, GridView.class);
        // The grid holds four backgrounds. Position 2 selects fundo_3, which turns the corner
        // pixel green and closes the dialog.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals(R.drawable.fundo_3, editor.backgroundResId);
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), editor.resultBitmap.getPixel(0, 0));
        assertFalse(dialog.isShowing());

        // A colour is set first to show that position 0 resets it to TRANSPARENT and restores the
        // first background.
        editor.backgroundColor = Color.RED;
        grid = find(menu(R.id.rl_galeria), GridView.class);
        grid.performItemClick(null, 0, 0);
        assertEquals(Color.TRANSPARENT, editor.backgroundColor);
        assertEquals(Color.rgb(0x45, 0x5A, 0x64), editor.resultBitmap.getPixel(0, 0));
    }

    /**
     * Clicks OK, then idles the looper so the dismissal and any posted callbacks run before the
     * caller asserts.
     */
    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickersStartFromTheirColourAndApplyThePick() {
        AlertDialog background = menu(R.id.rl_cor_fundo);
        ColorGridView grid = find(background, ColorGridView.class);
        // The background picker opens on #2D2F9A, and OK without touching the grid applies that
        // colour to the corner pixel.
        assertEquals(Color.parseColor("#2D2F9A"), grid.getSelectedColor());
        ok(background);
        assertEquals(Color.parseColor("#2D2F9A"), editor.resultBitmap.getPixel(0, 0));

        // This row opens a list: entry 0 opens the text colour picker and entry 1 the border
        // picker, each as the newest dialog.
        pick(menu(R.id.rl_cor_texto), 0);
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        grid = find(text, ColorGridView.class);
        assertEquals(Color.parseColor("#37b457"), grid.getSelectedColor());
        // Without a layout the grid has no size to map touches to. After a 700x700 layout, a down
        // event at (1,1) lands in the top-left cell, which must match colorAt(0, 0, 6).
        grid.layout(0, 0, 700, 700);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        int picked = grid.getSelectedColor();
        assertEquals(new ColorGridRenderer().colorAt(0, 0, 6), picked);
        ok(text);
        assertEquals(picked, editor.textColor);
        assertTrue(count(picked) > 100);

        pick(menu(R.id.rl_cor_texto), 1);
        AlertDialog border = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Color.parseColor("#FFa102"), find(border, ColorGridView.class).getSelectedColor());
        // The old bitmap is kept because this passes only if resultBitmap is replaced by one whose
        // pixels differ.
        Bitmap before = editor.resultBitmap;
        ok(border);
        assertEquals(Color.parseColor("#FFa102"), editor.shadowColor);
        assertFalse(before.sameAs(editor.resultBitmap));
    }

    @Test
    public void fontListFollowsGetFontsAndThePickDrawsWithIt() {
        AlertDialog fonts = menu(R.id.rl_fonte);
        // The font list is expected to render position 1 as a TextView labelled "Serifa". Picking
        // entry 2 sets fonts/fonte3.ttf and changes how many white pixels the text covers.
        assertEquals("Serifa", ((TextView) fonts.getListView().getAdapter().getView(1, null, null)).getText());
        int white = count(Color.WHITE);
        pick(fonts, 2);
        assertEquals("fonts/fonte3.ttf", editor.fontPath);
        assertNotEquals(white, count(Color.WHITE));
    }

    @Test
    public void editTextStartsFromThePhraseAndDrawsTheNewOne() {
        // The field starts with the current phrase, and the much shorter "Oi" covers fewer white
        // pixels once applied.
        AlertDialog dialog = menu(R.id.rl_editar_texto);
        EditText field = dialog.findViewById(R.id.et_dialog);
        assertEquals("Quem tem amigo tem abrigo.", field.getText().toString());
        int white = count(Color.WHITE);
        field.setText("Oi");
        ok(dialog);
        assertEquals("Oi", editor.phrase);
        assertTrue(count(Color.WHITE) < white);
    }

    /**
     * Writes a solid red PNG of the given size into the cache folder and returns its file URI; PNG
     * is lossless, so the quality value of 100 has no effect.
     */
    private Uri photo(String name, int width, int height) throws Exception {
        File file = new File(editor.getCacheDir(), name);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPhotoIsCroppedAndBecomesTheBackground() throws Exception {
        // At the default SDK_INT of 35 the camera row opens the picker with request 456 without
        // asking permission. The picked 800x600 photo then starts a crop with request 69.
        editor.findViewById(R.id.rl_camera).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(456, picker.requestCode);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo("foto.png", 800, 600)));

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // The crop activity is built from the editor's intent and must finish with RESULT_OK. Its
        // result intent is fed back to the editor, which clears backgroundResId and holds a 400
        // pixel wide picked bitmap.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(0, editor.backgroundResId);
        assertEquals(400, editor.pickedBitmap.getWidth());
        int corner = editor.resultBitmap.getPixel(0, 0);
        // The corner is checked with a small tolerance rather than exact Color.RED.
        assertTrue(Color.red(corner) > 240 && Color.green(corner) < 16);
        assertTrue(count(Color.WHITE) > 100);

        // At SDK_INT 27 a crop result pointing at a one-byte text file must end in the failure
        // toast, not in an exception.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        File notAnImage = new File(editor.getCacheDir(), "nao.txt");
        java.nio.file.Files.write(notAnImage.toPath(), new byte[]{'x'});
        editor.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri",
                Uri.fromFile(notAnImage)));
        assertEquals("Não foi possível definir imagem.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers a single result, so it assumes each request asked for one permission. It returns
     * the request so the caller can read its permission or code.
     */
    private ShadowActivity.PermissionsRequest answer(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        // as the system's answer does, lets the activity ask again
        ReflectionHelpers.setField(editor, "mHasCurrentPermissionsRequest", false);
        return asked;
    }

    private boolean pickerOpened() {
        // Consumes every queued started-for-result intent up to the first with code 456, so a
        // later call only sees activities started after this one.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(editor).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == 456) return true;
        }
        return false;
    }

    @Test
    public void onApi28ThePhotoNeedsTheStoragePermission() {
        // At SDK_INT 28 the camera row asks for READ_EXTERNAL_STORAGE; a denial must not open the
        // picker, and a second click that is granted must open it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        editor.findViewById(R.id.rl_camera).performClick();
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", answer(PackageManager.PERMISSION_DENIED).requestedPermissions[0]);
        assertFalse(pickerOpened());
        editor.findViewById(R.id.rl_camera).performClick();
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(pickerOpened());
    }

    @Test
    public void saveGoesToTheGalleryOrSaysItCouldNot() {
        // At the default SDK_INT saving succeeds at once; a recycled resultBitmap can no longer be
        // written, so the second save must show the failure toast.
        shadowOf(editor).clickMenuItem(R.id.action_download);
        assertEquals("Imagem salva.", ShadowToast.getTextOfLatestToast());
        editor.resultBitmap.recycle();
        shadowOf(editor).clickMenuItem(R.id.action_download);
        assertEquals("Não foi possível salvar.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onApi28SaveAsksFirstAndARefusalExplainsAndAsksAgain() {
        // At SDK_INT 28 saving first asks for WRITE_EXTERNAL_STORAGE; the shadow is granted before
        // the answer so the activity's own check agrees.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(editor).clickMenuItem(R.id.action_download);
        shadowOf(editor).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("Imagem salva.", ShadowToast.getTextOfLatestToast());

        // With the permission denied and a rationale due, a refusal shows an explanation dialog;
        // its OK must make a new request with a different code.
        shadowOf(editor).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        shadowOf(editor).clickMenuItem(R.id.action_download);
        int first = answer(PackageManager.PERMISSION_DENIED).requestCode;
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        ok(rationale);
        assertNotEquals(first, shadowOf(editor).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsTheImageToEachAppAndShowsTheAdOnReturn() {
        // The share menu item starts the share screen, and the screen is built straight from that
        // intent, image included.
        shadowOf(editor).clickMenuItem(R.id.action_share);
        Intent withImage = shadowOf(editor).getNextStartedActivity();
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, withImage).setup();
        ShareActivity share = controller.get();
        // On the default screen the banner is 150 high; the tall-screen test expects 250.
        assertEquals(150, share.adSize.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "org.telegram.messenger"};
        // The four app buttons must target their package with a content URI in EXTRA_STREAM; the
        // fifth button, at index 4, past apps, must open a chooser.
        int[] buttons = {R.id.bt_whatsapp, R.id.bt_facebook, R.id.bt_instagram, R.id.bt_telegram, R.id.bt_share};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            if (i < apps.length) {
                assertEquals(apps[i], sent.getPackage());
                assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            } else {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
            }
        }
        // Coming back to the screen through restart must put the ad on show.
        controller.pause().stop().restart().start().resume();
        assertTrue(share.adShowing);

        // With activity checking on, starting an intent that nothing resolves throws, and the
        // screen must answer with the failure toast.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.bt_whatsapp).performClick();
        assertEquals("Falha! Reinicie o app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void shareWithoutImageFailsAndTallScreensGetTheLargeBanner() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(250, share.adSize.getHeight());
        // Without the editor's intent there is no image, so sharing starts nothing and shows the
        // failure toast.
        share.findViewById(R.id.bt_share).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("Falha! Reinicie o app.", ShadowToast.getTextOfLatestToast());
    }
}

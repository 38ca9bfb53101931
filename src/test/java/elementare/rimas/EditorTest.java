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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import elementare.rimas.presentation.editor.EditorImagemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private EditorImagemActivity editor;

    @Before
    public void open() {
        editor = Robolectric.buildActivity(EditorImagemActivity.class,
                new Intent().putExtra("frase", "Quem tem amigo tem abrigo.")).setup().get();
    }

    @After
    public void api() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private AlertDialog menu(int row) {
        editor.findViewById(row).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(AlertDialog dialog, int index) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(index), index, index);
    }

    static <T> T find(Dialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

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
        Bitmap image = editor.resultBitmap;
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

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
        assertEquals(Color.rgb(0x45, 0x5A, 0x64), editor.resultBitmap.getPixel(0, 0));
        assertTrue(count(Color.WHITE) > 100);
    }

    @Test
    public void brightnessSizeAndPositionChangeTheImage() {
        AlertDialog brightness = menu(R.id.rl_brilho_imagem);
        pick(brightness, 0);
        assertEquals(Color.rgb(0x45 + 75, 0x5A + 75, 0x64 + 75), editor.resultBitmap.getPixel(0, 0));
        assertFalse(brightness.isShowing());

        int white = count(Color.WHITE);
        pick(menu(R.id.rl_tamanho), 0);
        assertEquals(34 + 26, editor.fontSize);
        assertTrue(count(Color.WHITE) > white);

        int center = rowOfFirst(Color.WHITE);
        pick(menu(R.id.rl_posicao), 0);
        assertTrue(rowOfFirst(Color.WHITE) < center);

        AlertDialog cancelled = menu(R.id.rl_posicao);
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
    }

    @Test
    public void backgroundGridPicksADrawableAndTheFirstClearsTheColour() {
        AlertDialog dialog = menu(R.id.rl_galeria);
        GridView grid = find(dialog, GridView.class);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals(R.drawable.fundo_3, editor.backgroundResId);
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), editor.resultBitmap.getPixel(0, 0));
        assertFalse(dialog.isShowing());

        editor.backgroundColor = Color.RED;
        grid = find(menu(R.id.rl_galeria), GridView.class);
        grid.performItemClick(null, 0, 0);
        assertEquals(Color.TRANSPARENT, editor.backgroundColor);
        assertEquals(Color.rgb(0x45, 0x5A, 0x64), editor.resultBitmap.getPixel(0, 0));
    }
}

/*
 * Applies a choice from one of the editor's list dialogs to EditorImagemActivity and closes that
 * dialog. The mode fixed at construction says which dialog it serves. Each branch maps the tapped
 * position to a field value and calls refreshImage. The colour branch instead opens a second,
 * colour-picker dialog, whose result reaches the activity through ColorTargetHolder.
 */
package editordialog;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import colorpicker.ColorGridRenderer;
import colorpicker.ColorGridView;
import colorpicker.ColorPickerClickListener;
import colorpicker.ColorPickerDialog;
import colorpicker.RendererFactory;

import elementare.rimas.data.model.FontesModel;
import elementare.rimas.presentation.editor.EditorImagemActivity;

public final class EditorOptionClickListener implements DialogInterface.OnClickListener {
    public final EditorImagemActivity activity;
    public final int mode;

    /**
     * Builds the font-list listener, fixed to mode 0. That branch indexes the static
     * EditorItemsAdapter.getFonts() list by the tapped position.
     */
    public EditorOptionClickListener(EditorImagemActivity activity, EditorItemsAdapter arrayFontesAdapter) {
        this.mode = 0;
        this.activity = activity;
    }

    public EditorOptionClickListener(EditorImagemActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                activity.fontPath = ((FontesModel) EditorItemsAdapter.getFonts().get(which)).path;
                activity.refreshImage();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            // Any position other than 0 or 1 gets the bottom value of 1.2.
            case 1:
                // Chooses the phrase position
                if (which == 0) {
                    // Top
                    activity.textScale = 10f;

                }
                else if (which == 1) {
                    // Center
                    activity.textScale = 2f;
                }
                else {
                    // Bottom
                    activity.textScale = 1.2f;
                }

                activity.refreshImage();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            // Any position past 1 gives -75, the same as Pouco.
            case 2:
                // changes filter level
                if (which == 0) {
                    // "Muito"
                    activity.filterLevel = 75;
                }
                else if (which == 1) {
                    // "Normal"
                    activity.filterLevel = 0;
                }
                else {
                    // "Pouco"
                    activity.filterLevel = -75;

                }

                activity.refreshImage();

                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            // Sizes are offsets from activity.textSize, not from the current fontSize, so picking
            // again does not compound. For example, textSize 40 gives 66, 53, 40, 32 or 24.
            case 3:
                // modifies font size
                if (which == 0) {
                    // Huge
                    activity.fontSize = activity.textSize + 26;
                }
                else if (which == 1) {
                    // Big
                    activity.fontSize = activity.textSize + 13;
                }
                else if (which == 2) {
                    // Normal
                    activity.fontSize = activity.textSize;
                }
                else if (which == 3) {
                    // Small
                    activity.fontSize = activity.textSize - 8;
                }
                else if (which == 4) {
                    // Tiny
                    activity.fontSize = activity.textSize - 16;
                }

                // An index above 4 leaves fontSize unchanged, but the image still redraws at the
                // old size.
                activity.refreshImage();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            // Any mode other than 0 to 3 lands here. Position 0 picks the text colour, and any
            // other position picks the border colour.
            default:
                // choses a color context
                if (which == 0) {
                    // Text
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.with(activity);

                    AlertDialog.Builder builder = colorPickerDialog.builder;
                    builder.setTitle("Cor do texto");

                    ColorGridRenderer renderer = RendererFactory.getRenderer(2);

                    ColorGridView wheelView = colorPickerDialog.colorGrid;
                    wheelView.setRenderer(renderer);
                    // Both pickers here use density 6 with the lightness slider off. They differ
                    // only in title, starting colour, ColorTargetHolder target (1 for text, 2 for
                    // border) and dismiss mode (8 or 9).
                    wheelView.setDensity(6);

                    colorPickerDialog.lightnessSlider = false;

                    String defaultColor = "#37b457";

                    colorPickerDialog.initialColors[0] = Color.parseColor(defaultColor);

                    ColorTargetHolder colorTarget = new ColorTargetHolder(activity, 1);
                    builder.setPositiveButton("Ok", new ColorPickerClickListener(colorPickerDialog, colorTarget));

                    builder.setNegativeButton("Cancelar", new DismissOnClickListener(8));

                    colorPickerDialog.build().show();

                }
                else {
                    // Border
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.with(activity);

                    AlertDialog.Builder builder = colorPickerDialog.builder;
                    builder.setTitle("Cor da Borda");

                    ColorGridRenderer renderer = RendererFactory.getRenderer(2);

                    ColorGridView wheelView = colorPickerDialog.colorGrid;
                    wheelView.setRenderer(renderer);
                    wheelView.setDensity(6);

                    colorPickerDialog.lightnessSlider = false;

                    String defaultColor = "#FFa102";

                    colorPickerDialog.initialColors[0] = Color.parseColor(defaultColor);

                    // Target 2 makes ColorTargetHolder write shadowColor.
                    ColorTargetHolder colorTarget = new ColorTargetHolder(activity, 2);
                    builder.setPositiveButton("Ok", new ColorPickerClickListener(colorPickerDialog, colorTarget));

                    builder.setNegativeButton("Cancelar", new DismissOnClickListener(9));

                    colorPickerDialog.build().show();
                }

                // The list dialog is closed after the picker is shown, and the picker remains as
                // its own dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
        }
    }
}

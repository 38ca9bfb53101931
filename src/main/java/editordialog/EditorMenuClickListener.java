/*
 * Click handler for the image editor's menu buttons: the mode given at construction selects which
 * dialog opens. The user's choice is then applied by another listener in this package that writes
 * fields of EditorImagemActivity and asks it to refresh. List dialogs go to
 * EditorOptionClickListener with a matching mode, colour dialogs to a picker wired to
 * ColorTargetHolder, the background grid to BackgroundItemClickListener, and text editing to
 * TextEditConfirmListener. Every dialog is cancelable, and its Cancelar button only dismisses it.
 */
package editordialog;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import colorpicker.ColorGridRenderer;
import colorpicker.ColorGridView;
import colorpicker.ColorPickerClickListener;
import colorpicker.ColorPickerDialog;
import colorpicker.RendererFactory;

import elementare.rimas.R;
import elementare.rimas.presentation.editor.EditorImagemActivity;

import editortools.ImageStorage;

import permissions.PermissionRequest;

public final class EditorMenuClickListener implements View.OnClickListener {

    public final EditorImagemActivity activity;
    public final int mode;

    public EditorMenuClickListener(EditorImagemActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode map: 0 brightness, 1 background image, 2 pick a picture from storage, 3 background
        // colour, 4 font size, 5 text position, 6 font face, 7 edit text, and any other value
        // opens the text and border colour menu.
        switch(mode) {
            case 0:
                CharSequence[] screenSizes = {"Muito", "Normal", "Pouco"};
                // Item order matters: EditorOptionClickListener mode 2 maps positions 0, 1 and 2
                // to filter levels 75, 0 and -75.
                new MaterialAlertDialogBuilder(activity).setTitle("Brilho de fundo")
                        .setItems(screenSizes, new EditorOptionClickListener(activity, 2))
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(3))
                        .show();
                return;
            case 1:
                // The same adapter instance is given to the grid and to
                // BackgroundItemClickListener, which indexes its background list by grid position.
                EditorItemsAdapter bgAdapter = new EditorItemsAdapter(activity, 1);

                GridView backgroundGridView = new GridView(activity);
                backgroundGridView.setScrollbarFadingEnabled(false);
                backgroundGridView.setVerticalScrollBarEnabled(true);
                backgroundGridView.setVerticalFadingEdgeEnabled(false);
                backgroundGridView.setAdapter(bgAdapter);
                backgroundGridView.setNumColumns(3);

                AlertDialog selectBackGroundDialog = new MaterialAlertDialogBuilder(activity)
                        .setTitle("Imagens de Fundo")
                        .setView(backgroundGridView)
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(5))
                        .show();

                // The item listener is attached only after show() because it needs the returned
                // dialog so it can dismiss it after a pick.
                backgroundGridView.setOnItemClickListener(new BackgroundItemClickListener(activity, bgAdapter, selectBackGroundDialog));
                return;
            case 2:
                // On API 28 and below, the picker opens only after the read-storage permission is
                // granted, through StoragePermissionCallback. On newer releases it opens directly.
                if (Build.VERSION.SDK_INT <= 28) {
                    PermissionRequest savePermissionRequest = new PermissionRequest(activity);
                    savePermissionRequest.addPermissions(new String[0]);
                    savePermissionRequest.addPermission("android.permission.READ_EXTERNAL_STORAGE");
                    StoragePermissionCallback onGrantedCallback = new StoragePermissionCallback(activity);
                    savePermissionRequest.grantedCallbacks.add(onGrantedCallback);
                    EmptyResultCallback onDeniedCallback = new EmptyResultCallback();
                    // The rationale callback does nothing, and the denied list gets an
                    // IndexedActivityHolder built with index 1.
                    savePermissionRequest.rationaleCallbacks.add(onDeniedCallback);
                    IndexedActivityHolder startActivityCallback = new IndexedActivityHolder(activity, 1);
                    savePermissionRequest.deniedCallbacks.add(startActivityCallback);
                    savePermissionRequest.request();
                }
                else {
                    ImageStorage.openImagePicker(activity);
                }
                return;
            case 3:
                // The picker is configured through its builder and fields before build(). The Ok
                // button is given a ColorTargetHolder with target 0, whose onColorPicked writes
                // backgroundColor and refreshes.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.with(activity);

                AlertDialog.Builder builder = colorPickerDialog.builder;
                builder.setTitle("Cor de fundo");

                ColorGridRenderer renderer = RendererFactory.getRenderer(2);

                ColorGridView wheelView = colorPickerDialog.colorGrid;
                wheelView.setRenderer(renderer);
                wheelView.setDensity(7);

                colorPickerDialog.lightnessSlider = false;

                String defaultColor = "#2D2F9A";
                colorPickerDialog.initialColors[0] = Color.parseColor(defaultColor);

                ColorTargetHolder colorTarget = new ColorTargetHolder(activity, 0);
                builder.setPositiveButton("Ok", new ColorPickerClickListener(colorPickerDialog, colorTarget));

                builder.setNegativeButton("Cancelar", new DismissOnClickListener(2));

                colorPickerDialog.build().show();

                return;
            case 4:
                // The five sizes in this order match EditorOptionClickListener mode 3, which
                // offsets activity.textSize by +26, +13, 0, -8 and -16.
                CharSequence[] allowedFonts = {"Muito Grande", "Grande", "Normal", "Pequena", "Muito Pequena"};
                new MaterialAlertDialogBuilder(activity).setTitle("Tamanho da fonte")
                        .setItems(allowedFonts, new EditorOptionClickListener(activity, 3))
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(4))
                        .show();
                return;
            case 5:
                // Positions 0, 1 and 2 become textScale 10, 2 and 1.2 in EditorOptionClickListener
                // mode 1.
                CharSequence[] textPositionOptions = {"Topo", "Centro", "Baixo"};
                new MaterialAlertDialogBuilder(activity).setTitle("Posição do texto")
                        .setItems(textPositionOptions, new EditorOptionClickListener(activity, 1))
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(1))
                        .show();
                return;
            case 6:
                // The tapped position indexes the static EditorItemsAdapter.getFonts() list, so
                // that list must share this adapter's order.
                EditorItemsAdapter fontAdapter = new EditorItemsAdapter(activity, 0);
                new MaterialAlertDialogBuilder(activity).setTitle("Modificar fonte").setAdapter(fontAdapter, new EditorOptionClickListener(activity, fontAdapter))
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(0))
                        .show();
                return;
            case 7:
                // The view is inflated with a null parent because the dialog hosts it. The field
                // starts with the current phrase, and TextEditConfirmListener reads it back on OK.
                View dialogBody = activity.getLayoutInflater().inflate(R.layout.item_dialog_edittext, null);

                EditText editTextDialog = dialogBody.findViewById(R.id.et_dialog);
                editTextDialog.setText(activity.phrase);
                editTextDialog.requestFocus();

                new MaterialAlertDialogBuilder(activity)
                        .setTitle("Editar texto")
                        .setView(dialogBody)
                        .setCancelable(true)
                        .setPositiveButton("OK", new TextEditConfirmListener(activity, editTextDialog))
                        .setNegativeButton("Cancelar", new DismissOnClickListener(7))
                        .show();
                return;
            default:
                // Texto opens the text colour picker and Borda the border colour picker, both in
                // EditorOptionClickListener's default mode.
                CharSequence[] colorContexts = {"Texto", "Borda"};
                new MaterialAlertDialogBuilder(activity).setTitle("Modificar cores")
                        .setItems(colorContexts, new EditorOptionClickListener(activity, 4))
                        .setCancelable(true)
                        .setNegativeButton("Cancelar", new DismissOnClickListener(6))
                        .show();
        }
    }
}

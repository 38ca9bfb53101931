/*
 * Handles the OK button of the editor's text dialog: copies the EditText's text into the
 * activity's phrase, redraws with refreshImage, then dismisses the dialog.
 */
package editordialog;

import android.content.DialogInterface;
import android.widget.EditText;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * OK on the text dialog: the typed text becomes the phrase drawn.
 */
public final class TextEditConfirmListener implements DialogInterface.OnClickListener {

    public final EditorImagemActivity activity;
    public final EditText editText;

    public TextEditConfirmListener(EditorImagemActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.phrase = editText.getText().toString();
        // Runs after the assignment so the redraw uses the new text.
        activity.refreshImage();
        dialog.dismiss();
    }
}

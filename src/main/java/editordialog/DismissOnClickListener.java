package editordialog;

import android.content.DialogInterface;

import elementare.rimas.presentation.editor.EditorImagemActivity;

/**
 * Cancel handler shared by the editor dialogs. The mode only tells the callers apart, and modes 0
 * to 9 behave the same way.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissOnClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes in use: 0 font, 1 position, 2 background colour, 3 brightness, 4 font size, 5
        // backgrounds, 6 colour context, 7 edit text, 8 text colour and 9 border colour.
        switch(mode) {
            case 0:
                int editorActionsCallbackContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 1:
                int listDialogListenerContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 2:
                int colorDialogListenerContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 3:
                int backgroundBrightnessContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 4:
                int fontSizeContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 5:
                int selectBackgroundContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 6:
                int colorDescriptionContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 7:
                int editTextContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 8:
                int renderer = EditorImagemActivity.INITIAL_VALUE;
                if (dialog == null) return;

                dialog.dismiss();
                return;
            case 9:
                int colorDialog = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 10:
                // Mode 10 has no null check, so a null dialog throws NullPointerException.
                int dismissDialogContext = EditorImagemActivity.INITIAL_VALUE;
                dialog.dismiss();
                return;
            default:
                // Any other mode, including negatives, dismisses and then cancels. cancel() also
                // notifies a cancel listener, which dismiss() alone does not.
                int closeAlertDialogContext = EditorImagemActivity.INITIAL_VALUE;
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
        }
    }
}

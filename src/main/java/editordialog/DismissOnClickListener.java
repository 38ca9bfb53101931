/*
 * Negative-button listener for the editor's dialogs that closes the dialog it is attached to. The
 * mode only tags which dialog created it: each mode from 0 to 10 just dismisses, and modes 0 to 9
 * skip a null dialog. Any other mode dismisses and then also cancels.
 */
package editordialog;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    /**
     * EditorMenuClickListener and EditorOptionClickListener pass values 0 to 9, one per dialog, so
     * the value selects no different behaviour among them.
     */
    public DismissOnClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 3:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 6:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 7:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 8:
                if (dialog == null) return;

                dialog.dismiss();
                return;
            case 9:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 10:
                dialog.dismiss();
                return;
            // Only modes outside 0 to 10 reach this branch, the one path that calls cancel after
            // dismiss.
            default:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }
        }
    }
}

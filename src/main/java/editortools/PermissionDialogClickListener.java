package editortools;

import android.content.DialogInterface;

import androidx.appcompat.app.y0_2;

/**
 * OK on the permission's explanation (1): asks for the permission again.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final y0_2 request;
    public final int kind;

    public PermissionDialogClickListener(y0_2 request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        request.askAgain();
    }
}

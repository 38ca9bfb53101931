/*
 * Handles OK on a permission explanation dialog: closes the dialog, then calls the
 * PermissionResult's askAgain so the permission is requested once more.
 */
package editortools;

import android.content.DialogInterface;

import permissions.PermissionResult;

/**
 * OK on the permission's explanation (1): asks for the permission again.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionResult result;
    public final int kind;

    public PermissionDialogClickListener(PermissionResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the explanation is gone before the new request appears.
        dialog.dismiss();
        result.askAgain();
    }
}

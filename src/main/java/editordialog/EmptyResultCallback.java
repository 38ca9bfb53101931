/*
 * Rationale listener that ignores the result, so a rationale event takes no action.
 */
package editordialog;

import permissions.PermissionRationaleListener;
import permissions.PermissionResult;

public final class EmptyResultCallback implements PermissionRationaleListener {

    @Override
    public final void onRationale(PermissionResult result) {
    }
}

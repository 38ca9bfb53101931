// Stand-in for a runtime-permission helper library (not served by any package registry): asks
// for permissions through the activity's result registry and reports to its callbacks.
package permissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PermissionRequest {

    private static int requests;

    public final ComponentActivity activity;
    public final ArrayList<String> permissions = new ArrayList<>();
    public final ArrayList<PermissionResultCallback> grantedCallbacks = new ArrayList<>();
    /** Told of a refusal: the ones that are PermissionResultCallback. */
    public final ArrayList<Object> deniedCallbacks = new ArrayList<>();
    public final ArrayList<PermissionRationaleListener> rationaleCallbacks = new ArrayList<>();

    public PermissionRequest(ComponentActivity activity) {
        this.activity = activity;
    }

    public void addPermissions(String[] names) {
        permissions.addAll(Arrays.asList(names));
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    /**
     * Granted already: the granted callbacks; else the system's request.
     */
    public void request() {
        boolean granted = true;
        for (String name : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            report(true);
        } else {
            ask();
        }
    }

    /**
     * The system's request. Granted: the granted callbacks; refused where the user should hear
     * why: the rationale callbacks (which may ask again); else the denied ones.
     */
    public void ask() {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions" + (++requests),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    boolean rationale = false;
                    for (String name : permissions) {
                        rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                    }
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        report(true);
                    } else if (rationale) {
                        for (PermissionRationaleListener listener : rationaleCallbacks) {
                            listener.onRationale(new PermissionResult(this, false));
                        }
                    } else {
                        report(false);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private void report(boolean granted) {
        PermissionResult result = new PermissionResult(this, granted);
        for (Object callback : granted ? new ArrayList<Object>(grantedCallbacks) : deniedCallbacks) {
            if (callback instanceof PermissionResultCallback) {
                ((PermissionResultCallback) callback).onResult(result);
            }
        }
    }
}

// Stand-in for a runtime-permission helper library: told when the user should first hear why.
package permissions;

public interface PermissionRationaleListener {

    void onRationale(PermissionResult result);
}

// Stand-in for a runtime-permission helper library: told the answer to a request.
package permissions;

public interface PermissionResultCallback {

    void onResult(PermissionResult result);
}

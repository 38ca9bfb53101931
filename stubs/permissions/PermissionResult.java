// Stand-in for a runtime-permission helper library: the answer to a request, which can ask again.
package permissions;

public final class PermissionResult {

    public final PermissionRequest request;
    private final boolean granted;

    public PermissionResult(PermissionRequest request, boolean granted) {
        this.request = request;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }

    public void askAgain() {
        request.ask();
    }
}

// Stand-in for a runtime-permission helper library: the answer to a request, which can ask again.
package androidx.appcompat.app;

import permissions.PermissionRequest;

public final class y0_2 {

    public final PermissionRequest request;
    private final boolean granted;

    public y0_2(PermissionRequest request, boolean granted) {
        this.request = request;
        this.granted = granted;
    }

    public boolean p() {
        return granted;
    }

    public void askAgain() {
        request.ask();
    }
}

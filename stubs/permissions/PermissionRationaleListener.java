// Stand-in for a runtime-permission helper library: told when the user should first hear why.
package permissions;

import androidx.appcompat.app.y0_2;

public interface PermissionRationaleListener {

    void a(y0_2 request);
}

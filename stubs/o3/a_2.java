// Stand-in for a runtime-permission helper library: told the answer to a request.
package o3;

import androidx.appcompat.app.y0_2;

public interface a_2 {

    void a(y0_2 result);
}

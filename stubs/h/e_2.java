// Stand-in for a colour-picker library: gives the grid's renderer.
package h;

import androidx.appcompat.app.h0_2;

public final class e_2 {

    public static h0_2 t(int type) {
        return new h0_2();
    }
}

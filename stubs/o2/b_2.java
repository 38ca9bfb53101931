// Stand-in for a colour-picker library: a dialog around a colour grid (n2.c_2).
package o2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class b_2 {

    public final AlertDialog.Builder a;
    public final n2.c_2 c;
    /** Whether a lightness slider shows; this stand-in has none. */
    public boolean f = true;
    /** Start colours; the first is selected when the dialog opens. */
    public final int[] g = new int[1];

    private b_2(Context context) {
        a = new AlertDialog.Builder(context);
        c = new n2.c_2(context);
    }

    public static b_2 b(Context context) {
        return new b_2(context);
    }

    public AlertDialog a() {
        c.setSelectedColor(g[0]);
        a.setView(c);
        return a.create();
    }
}

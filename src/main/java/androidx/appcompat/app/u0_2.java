package androidx.appcompat.app;

/**
 * Holds the phrase screen on show, in h.
 */
public final class u0_2 {

    private static final u0_2 INSTANCE = new u0_2();

    public Object h;

    public static u0_2 b() {
        return INSTANCE;
    }
}

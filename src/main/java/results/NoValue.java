package results;

/**
 * The value of a call that gives nothing back.
 */
public final class NoValue {

    public static final NoValue INSTANCE = new NoValue();
}

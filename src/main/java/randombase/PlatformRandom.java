package randombase;

import java.util.Random;

/**
 * Source of a java.util.Random supplied by the platform.
 */
public abstract class PlatformRandom {

    public abstract Random createRandom();
}

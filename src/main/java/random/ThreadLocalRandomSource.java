/*
 * Supplies the calling thread's ThreadLocalRandom as the Random that PlatformRandom's createRandom
 * asks for.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.PlatformRandom;

public final class ThreadLocalRandomSource extends PlatformRandom {

    @Override
    public final Random createRandom() {
        return ThreadLocalRandom.current();
    }
}

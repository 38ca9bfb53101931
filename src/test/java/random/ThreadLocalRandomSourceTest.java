/*
 * Plain JUnit check that createRandom gives the calling thread's ThreadLocalRandom.current(), both
 * on the test thread and on a second thread.
 */
package random;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class ThreadLocalRandomSourceTest {

    @Test
    public void givesCallingThreadsRandom() throws Exception {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        assertSame(ThreadLocalRandom.current(), source.createRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        AtomicReference<Random> expected = new AtomicReference<>();
        Thread t = new Thread(() -> {
            other.set(source.createRandom());
            expected.set(ThreadLocalRandom.current());
        });
        t.start();
        // join waits until both references are set and makes the other thread's writes visible
        // before they are compared.
        t.join();
        assertSame(expected.get(), other.get());
    }
}

/*
 * Builds java.lang.reflect.Proxy instances whose calls go through DelegatingInvocationHandler to
 * an Impl. Calls through the public Greeter interface must return the delegate's result. The
 * delegate's own IllegalStateException must reach the caller unwrapped, with its message. A call
 * through the private Hidden interface must return null and log an error under the tag
 * "ErrorLogger"; that entry must name the method and carry an IllegalAccessException.
 */
package proxytarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import proxy.DelegatingInvocationHandler;

@RunWith(RobolectricTestRunner.class)
public class DelegatingInvocationHandlerTest {

    public interface Greeter extends ProxyTarget {
        String greet(String name);
    }

    /**
     * Hidden is private while Greeter is public; the last test relies on this to make the
     * handler's reflective call fail with IllegalAccessException.
     */
    private interface Hidden extends ProxyTarget {
        String secret();
    }

    static final class Impl implements Greeter, Hidden {
        public String greet(String name) {
            if (name == null) throw new IllegalStateException("no name");
            return "Olá, " + name;
        }

        public String secret() {
            return "x";
        }
    }

    /**
     * The proxy implements only the given interface and sends every call to a handler around a
     * fresh Impl.
     */
    private static <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new DelegatingInvocationHandler(new Impl())));
    }

    @Test
    public void forwardsCallToDelegate() {
        assertEquals("Olá, Ana", proxy(Greeter.class).greet("Ana"));
    }

    @Test
    public void rethrowsDelegatesOwnException() {
        try {
            proxy(Greeter.class).greet(null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("no name", e.getMessage());
        }
    }

    @Test
    public void reflectionFailureIsLoggedAndGivesNull() {
        // Clearing the log first makes get(0) the entry from this call and not one left by an
        // earlier test.
        ShadowLog.clear();
        assertNull(proxy(Hidden.class).secret());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ErrorLogger").get(0);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.contains("secret"));
        assertSame(IllegalAccessException.class, item.throwable.getClass());
    }
}

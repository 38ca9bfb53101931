package proxytarget;

/**
 * Object that DelegatingInvocationHandler forwards proxy calls to; its loader resolves the
 * interfaces being proxied.
 */
public interface ProxyTarget {
}

/*
 * A function of three objects that gives back an object.
 */
package functions;

public interface TernaryFunction {

    Object invoke(Object first, Object second, Object third);
}

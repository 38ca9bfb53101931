package j1;

/**
 * Request of MeasurementFutures.registerWebTrigger.
 */
public final class e_2 {
}

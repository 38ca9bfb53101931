package j1;

/**
 * Request of MeasurementFutures.registerWebSource.
 */
public final class d_2 {
}

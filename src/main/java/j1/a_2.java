package j1;

/**
 * Request of MeasurementFutures.insertSources.
 */
public final class a_2 {
}

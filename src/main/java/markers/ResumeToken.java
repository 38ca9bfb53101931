package markers;

/**
 * Token that ContinuationHandle.tryResume hands to completeResume.
 */
public interface ResumeToken {
}

/*
 * Resumable continuation that resumes in two steps: tryResume claims it with a token and a
 * cancellation callback, and completeResume finishes with that token.
 */
package app.coroutines;

import contexts.Resumable;
import functions.TernaryFunction;
import markers.ResumeToken;

public interface ContinuationHandle extends Resumable {

    ResumeToken tryResume(Object token, TernaryFunction onCancellation);

    void completeResume(Object token);
}

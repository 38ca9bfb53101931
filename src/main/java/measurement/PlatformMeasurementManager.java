/*
 * Wraps the platform MeasurementManager for three calls: click registration, deleting the
 * registrations of one origin Uri, and the API status query. Each turns the platform callback into
 * a resume of the given Resumable through receiver.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import contexts.Resumable;
import results.FailureResult;

import java.util.Collections;

/**
 * Measurement calls on the platform's MeasurementManager; each resumes its completion with the
 * platform's answer, or with a FailureResult of its error.
 */
public final class PlatformMeasurementManager {

    public final MeasurementManager manager;

    public PlatformMeasurementManager(Context context) {
        this.manager = context.getSystemService(MeasurementManager.class);
    }

    public void registerClick(Uri uri, InputEvent inputEvent, Resumable completion) {
        // Runnable::run as the executor runs the outcome callback on whatever thread the platform
        // delivers it on.
        manager.registerSource(uri, inputEvent, Runnable::run, receiver(completion));
    }

    public void deleteRegistrations(Uri uri, Resumable completion) {
        // The request names only the origin Uri, leaving the builder's other fields at their
        // defaults.
        DeletionRequest request = new DeletionRequest.Builder()
                .setOriginUris(Collections.singletonList(uri))
                .build();
        manager.deleteRegistrations(request, Runnable::run, receiver(completion));
    }

    public void getMeasurementApiStatus(Resumable completion) {
        manager.getMeasurementApiStatus(Runnable::run, receiver(completion));
    }

    private static <T> OutcomeReceiver<T, Exception> receiver(Resumable completion) {
        return new OutcomeReceiver<T, Exception>() {
            @Override
            public void onResult(T result) {
                completion.resumeWith(result);
            }

            @Override
            public void onError(Exception error) {
                // Errors are wrapped rather than thrown, so the completion tells them apart from
                // results by checking for FailureResult.
                completion.resumeWith(new FailureResult(error));
            }
        };
    }
}

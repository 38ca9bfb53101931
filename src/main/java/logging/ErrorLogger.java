package logging;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Writes a failure with the method it concerns to the Android log.
 */
public final class ErrorLogger {

    public static void log(String message, Method method, Throwable error) {
        Log.e("ErrorLogger", message + method, error);
    }
}

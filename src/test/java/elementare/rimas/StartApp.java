package elementare.rimas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elementare.rimas.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would, follows the splash to the screen it opens and prints what
 * that screen shows. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Runs the main thread's work, and waits for background loads, for up to two seconds. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the activity that from started last, and waits for it to settle. */
    public static Activity follow(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts shown on screen, in order. */
    public static StringBuilder shownTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        settle();
        Activity screen = follow(splash);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        System.out.print(shownTexts(screen.getWindow().getDecorView(), new StringBuilder()));
    }
}

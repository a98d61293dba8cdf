/*
 * Walks the app screen by screen under Robolectric. It builds a launcher intent for the class
 * named by the launcher system property, MainActivity if it is unset, and creates that activity.
 * It then idles the main looper so database reads land, prints the visible text of the view tree,
 * and moves on to the next intent only if the activity finished. The loop ends when a screen stays
 * open or finishes without starting another.
 */
package velrinix.copy1;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Launches the launcher named by -Dlauncher as Android
 * would, follows the screens it opens, and prints the text that each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("velrinix.copy1", "velrinix.copy1." + System.getProperty("launcher", "MainActivity"));
        while (intent != null) {
            // The class comes from the intent's component, so a screen that another screen started
            // is built from the same intent the app sent.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // A screen that stays open ends the walk. So does one that finishes without starting
            // anything, because getNextStartedActivity then gives null.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is also a TextView, so filled input fields print too. Views with empty text
        // print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

package com.quaredex.book.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.nfxlib.services.ReadService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, under Robolectric: the Application from the manifest, then the
 * LAUNCHER activity; prints the visible views' texts and saves a screenshot. Not a test (no
 * assertions) and not picked up by a plain `mvn test` (its name does not end in Test):
 *
 *   mvn -q test -Dtest=LaunchApp                       (screenshot: app/target/screenshots/launch.png)
 *   mvn -q test -Dtest=LaunchApp -Dlaunch.png=target/screenshots/main.png -Dlaunch.activity=com.quaredex.book.ui.activities.MainActivity
 *   mvn -q test -Dtest=LaunchApp -Dlaunch.signedIn=true   (a user signed in first: the main screens)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("== back end: " + LocalBackend.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");

        // The system hands a bound service's binder to its connection; Robolectric needs it given.
        ReadService readService = Robolectric.setupService(ReadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ReadService.class),
                new ComponentName(app, ReadService.class), readService.onBind(new Intent(app, ReadService.class)));

        Device.ready();
        if (Boolean.getBoolean("launch.signedIn")) System.out.println("== signed in: " + SignedIn.user().getEmail());
        Intent intent;
        String wanted = System.getProperty("launch.activity");
        if (wanted != null && !wanted.isEmpty()) {
            intent = new Intent().setClassName(app, wanted);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
            intent.setClassName(app, found.get(0).activityInfo.name);
        }
        // An activity that starts another and finishes (the launcher routing to onboarding or
        // sign-in) is followed to the one it started, as the system would.
        ActivityController<? extends Activity> controller = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            System.out.println("== launching: " + intent.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(cls, intent).setup();
            // The back end and the database stand-in answer on other threads: let their replies in.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            intent = next != null && next.getComponent() != null && controller.get().isFinishing() ? next : null;
        }
        try (ActivityController<? extends Activity> last = controller) {
            Activity activity = last.get();
            System.out.println("== showing: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            System.out.println("== visible views (" + root.getWidth() + "x" + root.getHeight() + " px):");
            dump(root, 1);

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("launch.png", "target/screenshots/launch.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        }
    }

    private static void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String indent = "  ".repeat(depth);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        if (view.getId() != View.NO_ID) {
            try { id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException ignored) { }
        }
        if (!text.isEmpty() || !id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}

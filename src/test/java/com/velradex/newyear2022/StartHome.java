/*
 * Finds the activity named by the package's launch intent, builds and resumes it at 360x640 dp
 * xhdpi, and drains the main looper. It then prints the application class, the screen and its
 * title, any permission request and an indented tree of the visible views. print walks the decor
 * view depth-first and prints only views with text, a content description or an app resource id.
 * Children are indented one step further only under a parent that was printed. The screenshot step
 * returns early unless the configured graphics mode is NATIVE.
 */
package com.velradex.newyear2022;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;

/**
 * Not a test: the README's start command. Starts the app as the launcher does (the manifest's
 * application, then the activity the launch intent names), stays on that screen, prints what it
 * shows and, with -Drobolectric.graphicsMode=NATIVE, saves a screenshot (-Dscreenshot=FILE,
 * default target/home-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName resolves the launcher's component by name. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Draining the looper first means the printed tree shows the screen after the work posted
        // during startup has run.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        // This is null when the screen requested no permissions while starting, and then nothing
        // is printed.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("Permission request " + asked.requestCode + ": " + Arrays.toString(asked.requestedPermissions));
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;

        // At xhdpi, 1 dp is 2 px, so the 360x640 dp configuration gives a bitmap of at most 720 x
        // 1280 pixels, sized from the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute form makes getParentFile non-null even for a bare file name, and mkdirs
        // then creates any missing directories.
        File file = new File(System.getProperty("screenshot", "target/home-screen.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot (" + root.getWidth() + "x" + root.getHeight() + "): " + file);
    }

    static void print(View view, int depth) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Views without an id return NO_ID (-1), which the > 0 test excludes before the resource
        // lookup.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        String line = null;
        // Text takes precedence, then a described image, then an id. Ids starting with
        // "action_bar" and the "content" id belong to window containers and are left out, so they
        // neither print nor add indentation.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = "text \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            line = "image \"" + view.getContentDescription() + "\"";
        } else if (name != null && !name.startsWith("action_bar") && !name.equals("content")) {
            line = view.getClass().getSimpleName();
        }
        if (line != null) {
            if (name != null) line += " #" + name;
            if (view.hasOnClickListeners()) line += " [button]";
            System.out.println("  ".repeat(depth) + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth grows only when this view printed a line, so unprinted wrapper layouts do not
            // add indentation.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), line != null ? depth + 1 : depth);
        }
    }
}

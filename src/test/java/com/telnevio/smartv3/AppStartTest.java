/*
 * Launches one activity under Robolectric with settings taken from system properties, then prints
 * its visible texts and saves a picture of its window. The optional server property is written to
 * both base-URL keys of the user store before launch, so the app's network calls go there. The
 * activity property, or else the package's launch intent, picks the screen, and extras are added
 * as string pairs. After setup the main looper is drained, collect walks the view tree, and the
 * decor view is drawn into a PNG named after the activity's simple class name.
 */
package com.telnevio.smartv3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.telnevio.smartv3.util.SpStores;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as a user would: the launcher activity, or the one named by
 * -Dactivity=CLASS with optional -Dextras=key=value,key=value; -Dserver=URL points the app's backend
 * settings at a server (the stand-in backend); prints the texts on screen and writes
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void start() throws Exception {
        String server = System.getProperty("server", "");
        if (!server.isEmpty()) {
            SpStores.INSTANCE.getUserSp().put("API_BASE_URL", server);
            SpStores.INSTANCE.getUserSp().put("OSS_BASE_URL", server);
        }
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // An empty property splits into one empty pair, which is skipped. eq > 0 needs a non-empty
        // key, and only the first '=' splits, so "q=a=b" gives key "q" and value "a=b". Every
        // value is put as a string.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the tasks the activity posted during setup, so texts set later in its start show up
        // in the capture.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + cls.getName() + " " + texts);
        // The qualifiers fix a 360 by 640 dp screen at xhdpi (2x), so a full-screen window is 720
        // by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        assertFalse(activity.isFinishing());
        assertTrue(out.length() > 0);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, even children that are
        // visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

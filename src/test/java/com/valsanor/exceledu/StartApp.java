/*
 * Opens the launcher activity under Robolectric and lets its requests run against the test server.
 * It then lays the window out at a fixed size and walks the view tree depth-first, printing
 * visible non-empty texts in tree order. The PNG path comes from the screenshot.file system
 * property, defaulting to target/screenshots/main.png.
 */
package com.valsanor.exceledu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.main.activity.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (RunApp): the stand-in server (started by AppTestRunner) and the launcher activity; prints the
 * texts the first screen shows and writes a PNG of it. Not a test of its own (surefire does not pick it up).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + TestServer.ensureStarted().getBaseUrl());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Gives the first screen three seconds of looper time so its concurrent loads can land
        // before measuring.
        Wait.idleFor(3000);
        View root = activity.getWindow().getDecorView();
        // An exact 360 by 640 matches the w360dp-h640dp-mdpi config, where 1dp is 1px, so the
        // bitmap below covers the whole window.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        // Runs the looper again so anything posted during layout runs before the texts are read.
        Wait.idleFor(500);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.file", "target/screenshots/main.png")).getAbsoluteFile();
        // Creates the target folder if it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE also hides its subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

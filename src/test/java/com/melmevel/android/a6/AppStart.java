package com.melmevel.android.a6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.melmevel.stub.FolderDocumentsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host, Robolectric: `mvn -B test -Dtest=AppStart` (README). Not a test:
 * it starts the manifest's launcher activity through ORTIMa6App on a fresh database, as Android
 * does, prints what the screen shows and saves a picture of the window as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The storage that the folder picker offers (stubs/), as a device has it.
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
        // A device sets its clock automatically; the licence check asks for that.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());

        Spinner users = activity.findViewById(R.id.idtUsername);
        long end = System.currentTimeMillis() + 60000;
        while ((users.getAdapter() == null || users.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; users.getAdapter() != null && i < users.getAdapter().getCount(); i++) {
            System.out.println("User: " + users.getAdapter().getItem(i));
        }

        ((EditText) activity.findViewById(R.id.idtPassword)).setText("444");
        activity.findViewById(R.id.idbLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Login with the default password: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Activation panel visible: "
                + (activity.findViewById(R.id.lilaActivation).getVisibility() == View.VISIBLE));

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
    }
}

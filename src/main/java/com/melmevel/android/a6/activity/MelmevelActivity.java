/*
 * Base activity that applies the app language to its context, locks or unlocks orientation and
 * keeps the screen on according to the stored settings. It also offers helpers for alert dialogs,
 * toolbars, list views and orientation. attachBaseContext wraps the context before onCreate runs,
 * and onCreate then reads the settings service once. Three static flags are shared by every
 * instance of every subclass: onBackPressed sets isBackPressed, onWindowFocusChanged consumes it,
 * and onStop and onStart set and clear isAppWentToBg. Loader state is only passed through to
 * AsyncLoader.
 */
package com.melmevel.android.a6.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melmevel.a6.service.EinstellungenService;
import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;
import com.melmevel.android.a6.activity.loader.AsyncLoader;
import com.melmevel.android.alert.ErrorAlert;
import com.melmevel.android.alert.InfoAlert;
import com.melmevel.android.alert.RequestAlert;
import com.melmevel.android.application.MyContextWrapper;
import com.melmevel.android.application.MelmevelApplication;

public class MelmevelActivity extends AppCompatActivity {

    /**
     * Saved by lockOrientation and restored by unlockOrientation; it starts unspecified, so
     * unlocking before any lock leaves the choice to the system.
     */
    protected int prevOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Static, so it holds the focus state last reported by whichever activity instance changed
     * focus most recently.
     */
    public static boolean isWindowFocused;

    public static boolean isBackPressed;

    /**
     * Set when an activity stops while isWindowFocused is false, and cleared on the next onStart.
     */
    public static boolean isAppWentToBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelmevelApplication.getApp().initLanguage();

        final EinstellungenService s = ORTIMa6App.getApp()
                .getEinstellungenService();

        // For a fresh instance, unlocking restores the initial unspecified value, because no lock
        // has saved an earlier orientation.
        lockDeviceOrientation(s.isLockDeviceOrientation());
        setSleepMode(s.isSleepMode());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, makes resources resolve in the app language from the
        // first lookup on.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, MelmevelApplication.getApp()
                .getAppLanguage()));
    }

    protected void infoAlert(String text) {
        InfoAlert.newInstance(text).show(getFragmentManager(), "info");
    }

    protected void infoAlert(int textId) {
        infoAlert(getString(textId));
    }

    protected void errorAlert(String text) {
        ErrorAlert.newInstance(text).show(getFragmentManager(), "error");
    }

    protected void errorAlert(int textId) {
        errorAlert(getString(textId));
    }

    protected void errorAlert(int textId, String reason) {
        // Message, reason label and reason are joined with an HTML line break; a null reason is
        // appended as the text "null".
        String text = getString(textId) + "<br/>" + getString(R.string.ideReason) + reason;
        errorAlert(text);
    }

    protected void requestAlert(int id, String text, Bundle param) {
        RequestAlert.newInstance(id, text, param).show(
                getFragmentManager(), "request");
    }

    protected void requestAlert(int id, int textId, Bundle param) {
        requestAlert(id, getString(textId), param);
    }

    protected void requestAlert(int id, int textId) {
        requestAlert(id, getString(textId), null);
    }

    protected void setupToolbar(int id) {
        setupToolbar((Toolbar) findViewById(id));
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setupToolbar() {
        // Relies on the current layout containing a Toolbar with the id R.id.toolbar.
        setupToolbar(R.id.toolbar);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart, so the background flag is already cleared when the start
        // callbacks run.
        applicationWillEnterForeground();
        super.onStart();
    }

    private void applicationWillEnterForeground() {
        if (isAppWentToBg) {
            isAppWentToBg = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        applicationdidenterbackground();
    }

    public void applicationdidenterbackground() {
        // An activity that stops while its window has no focus is taken as the app leaving the
        // foreground.
        if (!isWindowFocused) {
            isAppWentToBg = true;
        }
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;

        // A focus loss that follows a back press is treated as still focused, so the next onStop
        // does not mark the app as backgrounded; the back flag is consumed once.
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Static pass-throughs; the running state itself lives in AsyncLoader.
     */
    public static void setLoaderRunning(boolean loaderRunning) {
        AsyncLoader.setLoaderRunning(loaderRunning);
    }

    public static boolean isLoaderRunning() {
        return AsyncLoader.isLoaderRunning();
    }

    /**
     * Methode zur Justifizierung der ListView. Dabei wird die Höhe aller Einträge
     * einschließlich der Trennlinien berechnet und der ListView als feste Höhe zugewiesen.
     */

    protected void justifyListViewHeightBasedOnChildren(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each item is built without a recycled view and measured with 0, which is
        // MeasureSpec.UNSPECIFIED, so its natural height counts; the cost grows with the adapter
        // count.
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Dividers sit only between items, for example 3 items of 50 px with a 2 px divider give
        // 150 + 2 × 2 = 154.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        myListView.requestLayout();
    }

    protected void resetListView(ListView listView) {
        SparseBooleanArray sp = listView.getCheckedItemPositions();
        if (sp != null)
            for (int i = 0; i < sp.size(); i++) {
                // Only positions still checked are reset; getChildAt takes an index relative to
                // the first visible position, so rows off screen give null and only their checked
                // state changes.
                if (sp.valueAt(i)) {
                    int pos = sp.keyAt(i);
                    listView.setItemChecked(pos, false);
                    if (listView.getChildAt(pos - listView.getFirstVisiblePosition()) != null)
                        listView.getChildAt(pos - listView.getFirstVisiblePosition()).setBackgroundResource
                                (0);
                }

            }
    }

    protected void unlockOrientation() {
        setRequestedOrientation(prevOrientation);
    }

    protected void lockOrientation() {
        // Saved before the new request so that unlockOrientation can return to it.
        prevOrientation = getRequestedOrientation();

        Display display = getWindowManager().getDefaultDisplay();

        int rotation = display.getRotation();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int width = size.x;

        // Rotation alone does not give the orientation, because the natural orientation differs
        // between devices, so width and height decide. For example, ROTATION_90 at 1920x1080 locks
        // landscape, while ROTATION_90 at 1080x1920 locks reverse portrait.
        switch (rotation) {
            case Surface.ROTATION_90:
                if (width > height) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
                break;
            case Surface.ROTATION_180:
                if (height > width) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                break;
            case Surface.ROTATION_270:
                if (width > height) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // Reached for ROTATION_0 and any other value.
            default:
                if (height > width) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
        }

    }

    protected void lockDeviceOrientation(boolean b) {
        if (b) {
            lockOrientation();
        } else {
            unlockOrientation();
        }
    }

    protected void setSleepMode(boolean b) {
        // The flag affects only this activity's window and holds only while that window is
        // visible.
        if (b) {
            // Deaktiviere Standby-Modus
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Aktiviere Standby-Modus
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

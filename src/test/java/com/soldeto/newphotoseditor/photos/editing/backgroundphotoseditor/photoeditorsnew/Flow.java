/*
 * Shared steps that let tests move through real screens under Robolectric, where queued
 * main-thread work runs only when a test advances the looper. photo puts a file where the stub
 * picker scans. pickFrom and pickFirst turn a button click into the intent the next screen
 * receives. start creates a visible activity and lets 100 ms pass. waitFor and tap advance the
 * looper in 50 ms steps, and waitFor also draws, so cells that load on draw exist before they are
 * checked or clicked.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/**
 * Steps the tests share: a photo on the device, a pick through the launcher, waiting for loads.
 */
class Flow {

    /** Writes a one-colour JPEG into DCIM, where the picker looks. */
    static File photo(String name, int color) throws Exception {
        // mkdirs creates DCIM in a fresh test storage and returns false without error when it
        // already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // An 80x60 single-colour image; quality 100 keeps JPEG error small but not zero, hence the
        // tolerance in assertColor.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        // try-with-resources closes the stream before returning, so the whole file is on disk when
        // the picker reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Opens the picker from the given activity's button, picks the first photo, and returns what the activity starts then. */
    static Intent pickFrom(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return pickFirst(activity);
    }

    static Intent pickFirst(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so this read takes the picker
        // start and leaves the activity's later start for the read at the end.
        Intent pickerIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs the picker's onCreate, which scans for photos and may call the failure
        // callback and finish at once.
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pickerIntent).setup().get();
        // A picker that finished has no grid, so the click is skipped and the returned intent is
        // whatever was started, or null if nothing was.
        if (!picker.isFinishing()) {
            ((AdapterView<?>) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0))
                    .performItemClick(null, 0, 0);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * visible() attaches the window so views get sizes, which draw and tap need; idle(100) then
     * runs work posted during creation.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(100);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Advances the clock and draws the screen (loads and animations run on draws) until done. */
    static void waitFor(Activity activity, Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms looper time plus a 10 ms real sleep: about 10 s of simulated time
        // and 2 s of wall time before the test fails. The sleep gives other threads time to run,
        // since idleFor runs only main-looper tasks.
        for (int i = 0; i < 200; i++) {
            idle(50);
            draw(activity.getWindow().getDecorView());
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * createBitmap throws on a zero width or height, so the view must already be laid out.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Compares two colours, allowing for JPEG and scaling error. */
    static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red; alpha is ignored. Example: expected
        // 0x23e1e1 against 0x30d8e8 differs by 13, 9 and 7, so it passes; a difference of 17 in
        // any one channel fails.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) > 16) {
                fail(String.format("expected #%06x, got #%06x", expected & 0xffffff, actual & 0xffffff));
            }
        }
    }

    /** Scrolls a grid cell into view and taps it the way a finger would, with the cell view. */
    static void tap(AdapterView<?> grid, int position) {
        // setSelection makes the cell at position one of the grid's children, but only after a
        // layout pass, which needs looper time.
        grid.setSelection(position);
        // Gives layout at most 20 rounds of 50 ms and does not fail when they run out; the click
        // below then goes ahead regardless.
        for (int i = 0; i < 20 && (grid.isLayoutRequested() || grid.getChildCount() == 0); i++) {
            idle(50);
        }
        // A grid's children are only the visible cells, so the child index is position minus the
        // first visible position; the position is passed as the id too.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        // Runs the work the click posts, such as a listener that starts or swaps views.
        idle(50);
    }
}

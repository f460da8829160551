/*
 * Drives the filter screen end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels. Each test writes a one-colour photo to DCIM, clicks the launcher's filter button, picks
 * the photo in the stub picker, and starts FilterActivity with the intent that results. Flow's
 * helpers then advance the paused main looper and draw the window, so the grids fill before any
 * tap. chooseFilter works only after start, because it waits on grids of a visible, laid-out
 * window. The tests check the toolbar menu, the saved image's colour, the failed-save toast, the
 * filters each theme loads, the share chooser and the preference row colours.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import static com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit.FilterActivity;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.prefrence.mPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /** Taps a theme, then one of its filters. */
    static void chooseFilter(final FilterActivity filter, int theme, int position) throws Exception {
        // gridview1 is tapped as the theme grid and gridview as the filter grid; the lambdas below
        // read them, so they are looked up first and held in final locals.
        final TwoWayGridView themes = (TwoWayGridView) filter.findViewById(R.id.gridview1);
        final TwoWayGridView filters = (TwoWayGridView) filter.findViewById(R.id.gridview);
        // tap clicks a child view, so the theme grid must have laid out at least one cell first;
        // waitFor fails the test after 200 rounds.
        waitFor(filter, () -> themes.getChildCount() > 0);
        tap(themes, theme);
        // Every filter must have a child view, not just one, before the tap; a theme whose grid
        // shows fewer cells than its adapter count makes this time out.
        waitFor(filter, () -> filters.getChildCount() == filters.getAdapter().getCount());
        tap(filters, position);
    }

    /**
     * The photo must exist before the pick, because the stub picker scans DCIM in onCreate and,
     * finding nothing, finishes with a failure instead of showing a grid. The checks pin the
     * contract between the launcher and the filter screen: the picked file's path under "image"
     * and 1 under "module".
     */
    static Intent filterFromStart() throws Exception {
        File photo = photo("red.jpg", EditorTest.RED);
        // setup() creates and resumes MainActivity so its filter button exists; pickFrom returns
        // the next activity MainActivity starts after the pick.
        Intent intent = pickFrom(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.filter);
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.getPath(), intent.getStringExtra("image"));
        assertEquals(1, intent.getIntExtra("module", 0));
        return intent;
    }

    /**
     * With the intent from filterFromStart, the toolbar must offer save and must not offer
     * action_done.
     */
    @Test
    public void filterFromStartOpensSaveModule() throws Exception {
        FilterActivity filter = start(FilterActivity.class, filterFromStart());
        Toolbar toolbar = (Toolbar) filter.findViewById(R.id.tool_bar);
        assertNotNull(toolbar.getMenu().findItem(R.id.save));
        assertNull(toolbar.getMenu().findItem(R.id.action_done));
    }

    /**
     * Theme 4, filter 0 is applied to the red photo and saved. The decoded file's centre pixel
     * must be within 16 per channel of rgb(35, 225, 225), which leaves room for JPEG loss.
     */
    @Test
    public void savedFilterHasTheToneCurveAndOpensShare() throws Exception {
        FilterActivity filter = start(FilterActivity.class, filterFromStart());
        chooseFilter(filter, 4, 0);
        Intent share = EditorTest.save(filter);
        EditorTest.assertSaved(share);
        assertColor(Color.rgb(35, 225, 225), EditorTest.centre(BitmapFactory.decodeFile(share.getStringExtra("ImagePath"))));
    }

    /**
     * The folder is deleted after start and just before save, so the save meets a missing folder.
     * The test expects the toast and an activity that has not finished.
     */
    @Test
    public void saveWithoutTheFolderSaysSo() throws Exception {
        FilterActivity filter = start(FilterActivity.class, filterFromStart());
        new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor").delete();
        shadowOf(filter).clickMenuItem(R.id.save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }

    /**
     * Walks all eight themes, choosing filter 1 in each, then leaves through the home button.
     */
    @Test
    public void eachThemeLoadsItsOwnFilters() throws Exception {
        FilterActivity filter = start(FilterActivity.class, filterFromStart());
        String[][] paths = {EditConstants.firstThemeFilterPaths, EditConstants.secondThemeFilterPaths,
                EditConstants.thirdThemeFilterPaths, EditConstants.fourthThemeFilterPaths, EditConstants.fifthThemeFilterPaths,
                EditConstants.sixthThemeFilterPaths, EditConstants.seventhThemeFilterPaths, EditConstants.eighthThemeFilterPaths};
        TwoWayGridView themes = (TwoWayGridView) filter.findViewById(R.id.gridview1);
        TwoWayGridView filters = (TwoWayGridView) filter.findViewById(R.id.gridview);
        // Each round must end back on the theme grid, because chooseFilter taps a theme first.
        for (int theme = 0; theme < 8; theme++) {
            chooseFilter(filter, theme, 1);
            // assertSame compares references, so the activity must hold the very array from
            // EditConstants, not a copy with equal contents.
            assertSame(paths[theme], filter.filterAssetPaths);
            assertEquals(paths[theme].length, filters.getAdapter().getCount());
            // The back button must swap the grids back, theme grid visible and filter grid gone,
            // or the next round's theme tap would hit a hidden grid.
            filter.findViewById(R.id.ic_back_filter).performClick();
            assertEquals(View.VISIBLE, themes.getVisibility());
            assertEquals(View.GONE, filters.getVisibility());
        }
        shadowOf(filter).clickMenuItem(android.R.id.home);
        assertTrue(filter.isFinishing());
    }

    /**
     * The intent from the save feeds ShareActivitySingle directly. The share button must start a
     * chooser that wraps ACTION_SEND with type image/jpeg, and its stream must be the file Uri of
     * the saved path.
     */
    @Test
    public void shareSendsTheSavedJpeg() throws Exception {
        FilterActivity filter = start(FilterActivity.class, filterFromStart());
        Intent intent = EditorTest.save(filter);
        ShareActivitySingle share = start(ShareActivitySingle.class, intent);
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(intent.getStringExtra("ImagePath"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * No activity is needed here: the preference is built on the application context, and its row
     * is created with no view to reuse and a bare FrameLayout as parent.
     */
    @Test
    public void preferenceRowIsWhite() {
        mPreference preference = new mPreference(RuntimeEnvironment.getApplication());
        preference.setTitle("Title");
        preference.setSummary("Summary");
        View row = preference.getView(null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(Color.WHITE, ((TextView) row.findViewById(android.R.id.title)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row.findViewById(android.R.id.summary)).getCurrentTextColor());
    }
}

/*
 * Drives the frame editor end to end under Robolectric. Each test writes a solid-colour photo,
 * starts MainActivity, picks through the shape-frame button and waits until the main and blurred
 * images are loaded. From there it taps the editor's cards and grids and sends raw touches to
 * stickers. It answers child screens by hand with their result intents, then checks pixels, files
 * under external storage, toasts and dialogs. Shared state lives in the editor and grid fields,
 * which openCard and openItems fill before each menu test.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import static com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jess.ui.TwoWayGridView;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit.FilterActivity;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes bitmaps really rasterize, so the pixel colours read back below come
 * from actual drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The colour of red.jpg, later looked for in the framed picture, the blurred layer and the
     * saved file.
     */
    static final int RED = Color.rgb(220, 30, 30);

    /**
     * Every test starts here: red.jpg is written, MainActivity's shape-frame button picks it, and
     * the editor is started with the resulting intent.
     */
    static PhotoShapeFrameActivity openEditor() throws Exception {
        photo("red.jpg", RED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final PhotoShapeFrameActivity editor = start(PhotoShapeFrameActivity.class, pickFrom(main, R.id.photo_shape));
        // Both conditions are needed: the main image and its blurred copy load separately, and
        // tests read pixels from both.
        waitFor(editor, () -> editor.mainImage1.isReady() && editor.blurImage1.getDrawable() != null);
        return editor;
    }

    @Test
    public void startOpensPickedPhotoInTheFrame() throws Exception {
        PhotoShapeFrameActivity editor = openEditor();
        assertTrue(editor.imagePath1.endsWith("DCIM/red.jpg"));
        assertNotNull(editor.foregroundImage.getDrawable());
        Bitmap frame = draw(editor.fullImageLayout);
        // The photo shows inside the round mask; the corners, outside it, show the blurred copy.
        assertColor(RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        // A blur of a single-colour photo keeps that colour, so the corner pixel of the blurred
        // layer is still RED.
        assertColor(RED, ((BitmapDrawable) editor.blurImage1.getDrawable()).getBitmap().getPixel(2, 2));
    }

    @Test
    public void pickWithNoPhotoShowsThePickerMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No photo was written, so pickFrom gives null and the failure callback's toast carries
        // the message. MainActivity's onCreate has made the output folder regardless.
        assertNull(pickFrom(main, R.id.photo_shape));
        assertEquals("No photos found", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "PhotoShapeEditor").isDirectory());
    }

    /**
     * Set by openCard or by a test itself. JUnit builds a new instance per test, so nothing
     * carries over between tests.
     */
    PhotoShapeFrameActivity editor;
    TwoWayGridView categories;
    TwoWayGridView items;

    /** Opens the editor and taps a card, then waits for its category grid. */
    void openCard(int cardId) throws Exception {
        editor = openEditor();
        categories = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTCatagory);
        items = (TwoWayGridView) editor.findViewById(R.id.gridviewForBOSTItem);
        editor.findViewById(cardId).performClick();
        // The category grid is ready once every adapter item has a child view.
        waitFor(editor, () -> categories.getChildCount() == categories.getAdapter().getCount());
    }

    /**
     * Taps a category and waits until the item grid is shown with one view per adapter item.
     */
    void openItems(int category) throws Exception {
        tap(categories, category);
        waitFor(editor, () -> items.getVisibility() == View.VISIBLE && items.getChildCount() == items.getAdapter().getCount());
    }

    /**
     * These helpers read the middle pixel. art gives that pixel of a resource as decoded, the
     * reference for what a layer should show.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int centre(ImageView view) {
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    static int art(int resId) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
    }

    @Test
    public void backgroundCategoriesFillTheLayer() throws Exception {
        openCard(R.id.card_view_unselect1);
        // Category 3 is the second background set. Item 1 is its second entry, bg_4, which must
        // now fill blurImage1.
        openItems(3);
        tap(items, 1);
        assertEquals(art(R.drawable.bg_4), centre(editor.blurImage1));

        editor.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, items.getVisibility());

        // Category 1 opens a colour picker fragment tagged "d". With its first seek bar at 255 and
        // child 5 clicked, the layer's background becomes opaque Color.RED and isColorSet turns
        // true.
        tap(categories, 1);
        idle(100);
        DialogFragment colourPicker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("d");
        ((SeekBar) ((ViewGroup) colourPicker.getView()).getChildAt(0)).setProgress(255);
        ((ViewGroup) colourPicker.getView()).getChildAt(5).performClick();
        assertEquals(Color.RED, ((ColorDrawable) editor.blurImage1.getBackground()).getColor());
        assertTrue(editor.isColorSet);

        // Category 0 picks from the gallery. The only photo, red.jpg, replaces the colour, so the
        // centre is RED again and isColorSet is false.
        tap(categories, 0);
        pickFirst(editor);
        waitFor(editor, () -> editor.blurImage1.getDrawable() != null);
        assertColor(RED, centre(editor.blurImage1));
        assertFalse(editor.isColorSet);
    }

    @Test
    public void overlayCategoriesSetAndClearTheOverlay() throws Exception {
        openCard(R.id.card_view_unselect2);
        // With "none" at category 0, category 2 is the second overlay set. Item 0 is overlay_3,
        // compared at pixel (1, 1).
        openItems(2);
        tap(items, 0);
        Bitmap overlay = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.Overlay)).getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.overlay_3).getPixel(1, 1), overlay.getPixel(1, 1));

        editor.findViewById(R.id.back).performClick();
        // Category 0, "none", empties the overlay, so its centre pixel is transparent.
        tap(categories, 0);
        assertEquals(Color.TRANSPARENT, centre((ImageView) editor.findViewById(R.id.Overlay)));

        // Tapping the selected card collapses its menu.
        editor.findViewById(R.id.card_view_select2).performClick();
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.card_view_unselect2).getVisibility());
    }

    /** Sends a touch at a point of the sticker layout, in window coordinates, through the activity. */
    void touch(int action, float x, float y) {
        // Activity touches are dispatched in window coordinates, so the layout's window offset is
        // added to the given layout point.
        int[] at = new int[2];
        editor.stickerLayout.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0));
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        // One MOVE carries the whole distance, so each drag is a single step of StickerView's
        // delta handling.
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void stickersAreAddedFocusedMovedScaledAndDeleted() throws Exception {
        openCard(R.id.card_view_unselect3);
        // Category 1 is the second sticker set. Tapping item 0 twice adds two sticker_3 stickers
        // on top of each other at the centre.
        openItems(1);
        tap(items, 0);
        tap(items, 0);
        // The second sticker must have its real size, because that is when onSizeChanged centres
        // it.
        waitFor(editor, () -> editor.stickerViews.get(1).getWidth() > 0);
        assertEquals(2, editor.stickerLayout.getChildCount());
        StickerView first = editor.stickerViews.get(0), second = editor.stickerViews.get(1);
        assertEquals(art(R.drawable.sticker_3), centre(draw(second)));

        // A touch on both focuses the one added last; a drag moves it.
        RectF rect = second.getContentRect();
        // Moves 130 px to the right. Both stickers share the centre, but only the second may take
        // the touch.
        drag(rect.centerX(), rect.centerY(), rect.centerX() + 130, rect.centerY());
        assertTrue(second.isFocusable());
        assertFalse(first.isFocusable());
        assertEquals(rect.left + 130, second.getContentRect().left, 0.5f);

        // A touch on the other one moves the focus; its bottom-right handle scales it about its centre.
        drag(rect.centerX(), rect.centerY(), rect.centerX(), rect.centerY());
        assertTrue(first.isFocusable());
        assertFalse(second.isFocusable());
        // The press is 2 px inside the bottom-right corner, well within the 36 px handle radius.
        // The release point is 2·press − centre: twice as far from the centre at the same angle,
        // so scale 2 and no turn.
        drag(rect.right - 2, rect.bottom - 2, 2 * rect.right - 4 - rect.centerX(), 2 * rect.bottom - 4 - rect.centerY());
        // Doubling about the centre doubles the width, give or take 1 px.
        assertEquals(rect.width() * 2, first.getContentRect().width(), 1f);

        // A tap on its delete handle removes it.
        rect = first.getContentRect();
        // The sticker is unrotated, so its box corner is the picture corner. A point 4 px right
        // and down is about 5.7 px from the delete handle, and press and release both land there.
        drag(rect.left + 4, rect.top + 4, rect.left + 4, rect.top + 4);
        assertEquals(1, editor.stickerViews.size());
        // After the first sticker is dropped, the remaining one sits at index 0 of the list.
        assertSame(second, editor.stickerViews.get(0));
        assertEquals(1, editor.stickerLayout.getChildCount());
    }

    /** Taps the Text card and answers the text screen with the given text. */
    void addText(String text) throws Exception {
        editor = openEditor();
        editor.findViewById(R.id.card_view_unselect4).performClick();
        // The Text card starts the text screen for a result. Its request intent is reused both to
        // start that screen and to return its answer.
        waitFor(editor, () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        TextFormatActivity textScreen = start(TextFormatActivity.class, request);
        ((EditText) textScreen.findViewById(R.id.text_input)).setText(text);
        shadowOf(textScreen).clickMenuItem(R.id.action_done);
        assertTrue(textScreen.isFinishing());
        // The text screen's result code and intent are handed to the editor by hand, as the editor
        // would receive them from a finished child activity.
        shadowOf(editor).receiveResult(request, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
    }

    @Test
    public void typedTextComesBackAsASticker() throws Exception {
        addText("Hello");
        assertEquals(1, editor.stickerViews.size());
        RectF rect = editor.stickerViews.get(0).getContentRect();
        // A five-letter word at 48 dp is wider than one line of text is tall.
        assertTrue(rect.width() > rect.height());
    }

    @Test
    public void doneWithNoTextAddsNothing() throws Exception {
        addText("");
        // Empty text returns RESULT_CANCELED, so the editor must add no sticker.
        assertTrue(editor.stickerViews.isEmpty());
    }

    /** Long-presses the main photo and picks an entry of its options. */
    void option(int which) {
        long now = SystemClock.uptimeMillis();
        // Only a press is sent. Idling 1000 ms outlasts the long-press timeout, so the options
        // dialog appears.
        editor.mainImage1.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(1000);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Options by position, as these tests use them: 0 edit through the filter screen, 1 change
        // photo, 2 redo blur, 3 rotate.
        options.getListView().performItemClick(null, which, which);
        idle(50);
    }

    @Test
    public void editPutsTheFilteredPhotoBack() throws Exception {
        editor = openEditor();
        option(0);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), request.getComponent().getClassName());
        FilterActivity filter = start(FilterActivity.class, request);
        // FilterTest.chooseFilter picks theme 4, curve 0. The expected colour is RED with every
        // channel inverted: 255 − 220 = 35 and 255 − 30 = 225.
        FilterTest.chooseFilter(filter, 4, 0);
        shadowOf(filter).clickMenuItem(R.id.action_done);
        shadowOf(editor).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The filtered picture passes through this temp file before the main image reloads, so
        // both are checked.
        File temp = new File(Environment.getExternalStorageDirectory(), ".photoshapetemp/temp.jpg");
        assertColor(Color.rgb(35, 225, 225), centre(BitmapFactory.decodeFile(temp.getPath())));
        waitFor(editor, () -> editor.mainImage1.isReady());
        assertColor(Color.rgb(35, 225, 225), centre(draw(editor.mainImage1)));
    }

    @Test
    public void photoOptionsChangeBlurAndRotate() throws Exception {
        editor = openEditor();
        option(3);
        // Each rotate adds 90°, and four of them come back to 0.
        assertEquals(90, editor.mainImage1.getOrientation());
        option(3);
        option(3);
        option(3);
        assertEquals(0, editor.mainImage1.getOrientation());

        option(2);
        // Blur first clears the layer, then fills it again once the new blur is ready.
        assertNull(editor.blurImage1.getDrawable());
        waitFor(editor, () -> editor.blurImage1.getDrawable() != null);

        // red.jpg is deleted so that blue.jpg is the only, and first, photo the picker offers.
        File blue = photo("blue.jpg", Color.BLUE);
        new File(blue.getParent(), "red.jpg").delete();
        option(1);
        pickFirst(editor);
        assertEquals(blue.getPath(), editor.imagePath1);
        // The picked photo is also copied into .photoshapetemp as IMG0.jpeg.
        File copy = new File(Environment.getExternalStorageDirectory(), ".photoshapetemp/IMG0.jpeg");
        assertColor(Color.BLUE, centre(BitmapFactory.decodeFile(copy.getPath())));
    }

    /**
     * Checks one completed save: the share screen is the target, the file sits directly in
     * PhotoShapeEditor, and a toast and a media scan report it.
     */
    static void assertSaved(Intent share) {
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor"), saved.getParentFile());
        // The name is four digits, then two-digit groups joined by dashes, an underscore between
        // date and time, and ".jpeg" at the end.
        assertTrue(saved.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        assertEquals("Image Saved in " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The first broadcast must be the media scan of the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    static Intent save(Activity activity) {
        // Saving finishes the editor and starts the share screen; the returned intent is that
        // start.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheFramedPictureAndOpensShare() throws Exception {
        editor = openEditor();
        Intent share = save(editor);
        assertSaved(share);
        assertEquals(new File(share.getStringExtra("ImagePath")).getName(), share.getStringExtra("FileName"));
        assertColor(RED, centre(BitmapFactory.decodeFile(share.getStringExtra("ImagePath"))));
        editor.onBackPressed();
        // After a save, the back press raises no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling 1000 ms lets the button's action and the dialog's transitions run before the next
        // check.
        idle(1000);
    }

    @Test
    public void backOffersSaveThenShare() throws Exception {
        editor = openEditor();
        // Back raises a SweetAlertDialog instead of closing.
        editor.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        clickDialogButton(cn.pedant.SweetAlert.R.id.confirm_button);
        // The first confirm keeps the editor open. A second confirm then saves, opens the share
        // screen and finishes.
        assertFalse(editor.isFinishing());
        clickDialogButton(cn.pedant.SweetAlert.R.id.confirm_button);
        assertSaved(shadowOf(editor).getNextStartedActivity());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backThenExitClosesWithoutSaving() throws Exception {
        editor = openEditor();
        editor.onBackPressed();
        // Cancel exits at once, and the output folder stays empty.
        clickDialogButton(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(editor.isFinishing());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor").list().length);
    }

    @Test
    public void storageFailuresAreReportedWithoutCrashing() throws Exception {
        editor = openEditor();
        File storage = Environment.getExternalStorageDirectory();
        // A plain file named .photoshapetemp takes the place of the temp folder, so later writes
        // there are expected to fail without a crash.
        new File(storage, ".photoshapetemp").createNewFile();
        File blue = photo("blue.jpg", Color.BLUE);
        new File(blue.getParent(), "red.jpg").delete();
        // Changing the photo still succeeds and updates imagePath1.
        option(1);
        pickFirst(editor);
        assertEquals(blue.getPath(), editor.imagePath1);

        option(0);
        FilterActivity filter = start(FilterActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        // Done with the default filter cannot write its temp file, so the screen shows "Image not
        // saved" and stays open.
        shadowOf(filter).clickMenuItem(R.id.action_done);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        // delete removes a folder only when it is empty. The output folder still is, so this
        // succeeds and the next save has nowhere to go.
        new File(storage, "PhotoShapeEditor").delete();
        editor.onBackPressed();
        clickDialogButton(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}

/*
 * Keeps one bitmap and one Matrix that maps it from its own pixels into view coordinates. Drawing,
 * hit testing and the frame corners all go through that matrix, and gestures only post changes
 * onto it. ACTION_DOWN sorts a touch into delete, scale-and-rotate or move by where it lands.
 * ACTION_MOVE applies the change since the previous event, and ACTION_UP on the delete handle
 * removes the view and notifies the listener. setWaterMark must be called before the view is
 * sized, drawn or touched, because every path reads the bitmap's size.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A picture that fills its parent's area and can be moved, scaled and rotated there. A focused
 * sticker shows its frame, a delete handle at the top left and a scale-and-rotate handle at the
 * bottom right; only a focused sticker takes touches.
 */
public class StickerView extends View {
    /**
     * Radius in pixels of the drawn handles. Hits count within 1.5 times that, 36 px, so handles
     * are easier to grab than they look.
     */
    private static final float HANDLE_RADIUS = 24;
    /**
     * mode holds one of these from ACTION_DOWN until ACTION_UP resets it to NONE.
     */
    private static final int NONE = 0, MOVE = 1, ROTATE = 2, DELETE = 3;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap waterMark;
    /**
     * Starts true, so a newly added sticker shows its frame and takes touches until
     * setFocusable(false) is called.
     */
    private boolean focused = true;
    private int mode = NONE;
    /**
     * The previous event's point. MOVE deltas are taken against it, so it is updated after every
     * handled event.
     */
    private float lastX, lastY;
    private OnStickerDeleteListener deleteListener;

    public interface OnStickerDeleteListener {
        void onDelete(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
        deleteListener = listener;
    }

    public void setWaterMark(Bitmap bitmap) {
        waterMark = bitmap;
        centre();
    }

    private void centre() {
        // Before layout the view is 0 × 0, so this translation puts the picture half outside at
        // the top left; onSizeChanged centres it again later. Example: a 1000 × 800 view and a 200
        // × 100 picture give a translation of (400, 350).
        matrix.setTranslate((getWidth() - waterMark.getWidth()) / 2f, (getHeight() - waterMark.getHeight()) / 2f);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first real size (old size 0 × 0) re-centres. Later size changes keep the
        // picture where the user put it.
        if (oldw == 0 && oldh == 0 && waterMark != null) {
            centre();
        }
    }

    /**
     * The picture's current bounds in this view's coordinates.
     */
    public RectF getContentRect() {
        // mapRect returns the axis-aligned box around the mapped picture, so after a turn the box
        // is larger than the picture. Touches in its empty corners still count as a move.
        RectF rect = new RectF(0, 0, waterMark.getWidth(), waterMark.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus doubles as selection: this flag gates both the frame drawing and onTouchEvent.
        super.setFocusable(focusable);
        focused = focusable;
        invalidate();
    }

    /**
     * The corners top left, top right, bottom right, bottom left as x, y pairs.
     */
    private float[] corners() {
        float w = waterMark.getWidth(), h = waterMark.getHeight();
        // This order makes indices 0–1 the delete corner and 4–5 the scale-and-rotate corner, as
        // onDraw and onTouchEvent expect.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private static boolean near(float x, float y, float px, float py) {
        // The hit area is a circle of radius 36 px. A touch 4 px right of and 4 px below a corner
        // is about 5.7 px away and counts.
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn through the same matrix the corners use, so the frame and the
        // picture always line up.
        canvas.drawBitmap(waterMark, matrix, null);
        if (focused) {
            float[] p = corners();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // i runs 0, 2, 4, 6. The modulo makes the last edge join corner 3 back to corner
                // 0, closing the frame.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], HANDLE_RADIUS, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], HANDLE_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!focused) {
            // Returning false lets the parent offer the touch to views beneath, such as another
            // sticker.
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        RectF rect = getContentRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body because both sit on corners inside the
                // content box; otherwise the body test would win.
                if (near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (near(x, y, p[4], p[5])) {
                    mode = ROTATE;
                } else if (rect.contains(x, y)) {
                    mode = MOVE;
                } else {
                    // Declining ACTION_DOWN means the rest of this gesture is not sent to this
                    // view.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Each event moves by its own delta, so the moves add up to the finger's whole
                    // path.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    // Scale by the change of distance from the centre and turn by the change of
                    // angle, both about the centre.
                    float cx = rect.centerX(), cy = rect.centerY();
                    // Example: centre (100, 100), last point (150, 100), new point (100, 200). The
                    // distance grows from 50 to 100, giving scale 2, and the angle goes from 0 to
                    // π/2, giving a 90° turn.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    // A move across the ±180° line yields close to ±360°, which postRotate draws
                    // as the same small turn.
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    // Both steps pivot on the same centre, so the centre stays fixed. rect, cx and
                    // cy were taken before this event's change.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The finger must still be within the delete handle on release, so sliding off it
                // cancels the delete.
                if (mode == DELETE && near(x, y, p[0], p[1])) {
                    ((ViewGroup) getParent()).removeView(this);
                    // The view leaves its parent before the listener is told. A listener must have
                    // been set, or this call throws a NullPointerException.
                    deleteListener.onDelete(this);
                }
                mode = NONE;
                break;
        }
        // Also stored on ACTION_DOWN, so the first MOVE is measured from the press point.
        lastX = x;
        lastY = y;
        return true;
    }
}

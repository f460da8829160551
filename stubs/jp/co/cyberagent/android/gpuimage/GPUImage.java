// Stand-in for the GPUImage library: the real one renders with OpenGL ES,
// which Robolectric lacks, so this applies the filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    public enum ScaleType { CENTER_INSIDE }

    Bitmap image;
    GPUImageToneCurveFilter filter;

    public Bitmap getBitmapWithFilterApplied() {
        return filter == null || image == null ? image : filter.apply(image);
    }
}

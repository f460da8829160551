// Stand-in for the GPUImage library's view: the real one draws with OpenGL ES,
// which Robolectric lacks, so this is an ImageView showing a CPU-filtered bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageView extends ImageView {
    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType type) {
        // Ignores the argument and always uses FIT_CENTER, unlike the library, which applies the
        // given type.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            gpuImage.image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        requestRender();
    }

    public void setFilter(GPUImageToneCurveFilter filter) {
        // Unlike the library, this does not re-render; the view changes only on the next setImage
        // or requestRender.
        gpuImage.filter = filter;
    }

    public void requestRender() {
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}

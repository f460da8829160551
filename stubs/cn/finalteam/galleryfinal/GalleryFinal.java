// Stand-in for the GalleryFinal photo picker library (not served from any registry here).
package cn.finalteam.galleryfinal;

import android.content.Intent;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import java.util.List;

public class GalleryFinal {
    static CoreConfig config;
    static int requestCode;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig coreConfig) {
        config = coreConfig;
    }

    public static void a(int requestCode, FunctionConfig functionConfig, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        config.context.startActivity(new Intent(config.context, PhotoSelectActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}

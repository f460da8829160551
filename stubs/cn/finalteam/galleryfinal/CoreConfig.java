// Stand-in for the GalleryFinal photo picker library (not served from any registry here).
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final PauseOnScrollListener pauseOnScrollListener;

    CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        pauseOnScrollListener = b.listener;
    }

    /**
     * The theme and function configs are dropped here, while the library's CoreConfig keeps both.
     */
    public static class Builder {
        final Context context;
        final ImageLoader imageLoader;
        PauseOnScrollListener listener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.listener = listener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}

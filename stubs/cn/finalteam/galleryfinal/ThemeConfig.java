// Stand-in for the GalleryFinal photo picker library (not served from any registry here); the theme is ignored.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {
    public static class Builder {
        public Builder a(Drawable d) {
            return this;
        }

        public Builder b(Drawable d) {
            return this;
        }

        public Builder a(int v) {
            return this;
        }

        public Builder b(int v) {
            return this;
        }

        public Builder c(int v) {
            return this;
        }

        public Builder d(int v) {
            return this;
        }

        public Builder g(int v) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}

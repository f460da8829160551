// Stand-in for the GalleryFinal photo picker library (not served from any registry here); the options are ignored.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    public static class Builder {
        public Builder a(boolean v) {
            return this;
        }

        public Builder b(boolean v) {
            return this;
        }

        public Builder c(boolean v) {
            return this;
        }

        public Builder d(boolean v) {
            return this;
        }

        public Builder e(boolean v) {
            return this;
        }

        public Builder f(boolean v) {
            return this;
        }

        public Builder g(boolean v) {
            return this;
        }

        public Builder h(boolean v) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}

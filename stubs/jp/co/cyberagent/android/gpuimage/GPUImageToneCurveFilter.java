// Stand-in for the GPUImage library's tone-curve filter: the real one is an
// OpenGL ES shader, which Robolectric lacks, so this maps pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class GPUImageToneCurveFilter {
    // Lookup tables: composite, red, green, blue.
    private final int[][] lut = new int[4][256];

    public GPUImageToneCurveFilter() {
        for (int[] t : lut) {
            for (int i = 0; i < 256; i++) {
                t[i] = i;
            }
        }
    }

    public void setFromCurveFileInputStream(InputStream in) throws IOException {
        DataInputStream s = new DataInputStream(in);
        s.readShort();
        int count = s.readShort();
        for (int c = 0; c < count && c < 4; c++) {
            int n = s.readShort();
            if (n <= 0) {
                continue;
            }
            int[][] p = new int[n][];
            for (int i = 0; i < n; i++) {
                int out = s.readShort();
                p[i] = new int[] {s.readShort(), out};
            }
            Arrays.sort(p, (x, y) -> x[0] - y[0]);
            int[] t = lut[c];
            for (int x = 0, j = 0; x < 256; x++) {
                while (j < n - 1 && p[j + 1][0] <= x) {
                    j++;
                }
                int[] a = p[j];
                if (x <= a[0] || j == n - 1) {
                    t[x] = a[1];
                } else {
                    int[] b = p[j + 1];
                    // Points are joined by straight lines, whereas the library fits a smooth
                    // spline through them, so in-between values can differ.
                    t[x] = a[1] + Math.round((float) (b[1] - a[1]) * (x - a[0]) / (b[0] - a[0]));
                }
                t[x] = Math.max(0, Math.min(255, t[x]));
            }
        }
    }

    Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] m = lut[0];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = p & 0xff000000
                    | m[lut[1][p >> 16 & 255]] << 16
                    | m[lut[2][p >> 8 & 255]] << 8
                    | m[lut[3][p & 255]];
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}

// Stand-in for the GalleryFinal photo picker library (not served from any registry here): a plain grid picker.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the public DCIM and Pictures folders for .jpg, .jpeg and .png files and returns the single
 * tapped photo, whereas the library's picker can offer folders and multiple selection.
 */
public class PhotoSelectActivity extends Activity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        final GalleryFinal.OnHanlderResultCallback cb = GalleryFinal.callback;
        final int code = GalleryFinal.requestCode;
        if (paths.isEmpty()) {
            cb.onHanlderFailure(code, "No photos found");
            finish();
            return;
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView v = (ImageView) convertView;
                if (v == null) {
                    v = new ImageView(PhotoSelectActivity.this);
                    v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    v.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                GalleryFinal.config.imageLoader.displayImage(PhotoSelectActivity.this, paths.get(position), v);
                return v;
            }
        });
        if (GalleryFinal.config.pauseOnScrollListener != null) {
            grid.setOnScrollListener(GalleryFinal.config.pauseOnScrollListener);
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<PhotoInfo> list = new ArrayList<>();
                list.add(new PhotoInfo(paths.get(position)));
                cb.onHanlderSuccess(code, list);
                finish();
            }
        });
        setContentView(grid);
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}

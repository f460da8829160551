/*
 * Creates the shared output folder on every create, then lets each of two buttons set up
 * GalleryFinal and hand it its own request code together with one shared callback. The callback
 * branches on that code. A shape-frame code opens the frame editor with the photo path and three
 * fixed frame drawables. Any other code opens the filter screen with the path and module 1. A
 * failure only shows the library's message as a toast.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit.FilterActivity;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery.ImageLoader;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery.PickerConfig;

import java.io.File;
import java.util.List;

/**
 * The start: makes the PhotoShapeEditor folder both saves write into, and picks a photo for the
 * shape editor (with one built-in frame) or for the filter screen in its save-and-share module.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes that pickCallback compares against. Any code other than PHOTO_SHAPE, FILTER
     * included, leads to the filter screen.
     */
    private static final int PHOTO_SHAPE = 1;
    private static final int FILTER = 2;

    private GalleryFinal.OnHanlderResultCallback pickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used. Its path is passed on as is, under a key that
            // differs per screen: "Path" for the frame editor, "image" for the filter screen.
            String path = resultList.get(0).getPhotoPath();
            Intent intent;
            if (requestCode == PHOTO_SHAPE) {
                intent = new Intent(MainActivity.this, PhotoShapeFrameActivity.class);
                intent.putExtra("Path", path);
                // These extra keys, "Forground" spelling included, must match what
                // PhotoShapeFrameActivity reads. The three values are resource ids, not bitmaps.
                intent.putExtra("Mask", R.drawable.frame_mask);
                intent.putExtra("Forground", R.drawable.frame_ring);
                intent.putExtra("Background", R.drawable.frame_background);
            } else {
                intent = new Intent(MainActivity.this, FilterActivity.class);
                intent.putExtra("image", path);
                intent.putExtra("module", 1);
            }
            startActivity(intent);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the library's message unchanged. With no photos on the device, EditorTest
            // expects it to read "No photos found".
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The result of mkdirs is ignored, so a folder that cannot be made goes unreported here.
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoShapeEditor");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        findViewById(R.id.photo_shape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PHOTO_SHAPE);
            }
        });
        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(FILTER);
            }
        });
    }

    private void pick(int requestCode) {
        // GalleryFinal is set up again on every tap. It gets the application context, this
        // package's Picasso-based ImageLoader, and a PickerConfig built with (false, true): pause
        // on fling but not on slow scroll.
        GalleryFinal.init(new CoreConfig.Builder(getApplicationContext(), new ImageLoader(), new ThemeConfig.Builder().build())
                .setPauseOnScrollListener(new PickerConfig(false, true))
                .build());
        // The same pickCallback serves both buttons, so the requestCode check inside it is the
        // only thing that separates them.
        GalleryFinal.a(requestCode, new FunctionConfig.Builder().build(), pickCallback);
    }
}

/*
 * Loads each picker thumbnail from a file path through Picasso, resized to 200 × 200 with a centre
 * crop and tagged "gallery". Every call stores the Picasso instance in a static field, which is
 * how PickerConfig reaches the same instance to pause and resume that tag.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the picker's thumbnails with Picasso, tagged so PickerConfig can pause them while the
 * grid scrolls.
 */
public class ImageLoader implements cn.finalteam.galleryfinal.ImageLoader {
    static final String TAG = "gallery";
    /**
     * Null until the first displayImage call, so PickerConfig's pause and resume need a thumbnail
     * to have been shown first.
     */
    static Picasso picasso;

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        picasso = Picasso.with(context);
        picasso.load(new File(path))
                .resize(200, 200)
                .centerCrop()
                .tag(TAG)
                .into(imageView);
    }
}

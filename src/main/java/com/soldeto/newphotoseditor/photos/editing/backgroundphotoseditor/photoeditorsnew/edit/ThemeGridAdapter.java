/*
 * Supplies the round thumbnails for both grids in FilterActivity. Each cell inflates
 * edit_grid_item, and Picasso loads the drawable resource ID at that position, cropped to a circle
 * and showing a round placeholder while it loads. The cell count equals the length of the ID array
 * passed in. getItem and getItemId carry no data, so click handlers rely on the position alone.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.R;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ThemeGridAdapter extends BaseAdapter {

    private final Integer[] images;
    private Context context;
    ViewHolder holder;

    public ThemeGridAdapter(Context context, Integer[] imageId) {

        this.context = context;
        images = imageId;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Every call inflates a new cell and ignores convertView, so the holder is tagged on the
        // view but never read back. The shared holder field is overwritten on each call.
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.edit_grid_item, null);
        holder.imageView = (ImageView) convertView.findViewById(R.id.img_theme);
        convertView.setTag(holder);
        Picasso.with(context)
                .load(images[position])
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.round_placeholder)
                .into(holder.imageView);


        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}

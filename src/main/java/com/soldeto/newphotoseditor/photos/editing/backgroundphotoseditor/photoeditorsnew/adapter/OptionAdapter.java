/*
 * Binds OptionItem cells to edit_grid_item views, recycling cells the grid hands back and loading
 * each item's thumbnail resource through Picasso. getItem returns the OptionItem itself, so a
 * click handler can read the drawable to apply from getImage.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.R;

import java.util.ArrayList;

/**
 * Shows each option's thumbnail.
 */
public class OptionAdapter extends BaseAdapter {

    private final ArrayList<OptionItem> items;
    private Context context;

    public OptionAdapter(Context context, ArrayList<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, as in CategoryAdapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.edit_grid_item, parent, false);
        }
        // Only the image is rebound on reuse. A cell carries no other per-item state, so nothing
        // else needs resetting.
        Picasso.with(context)
                .load(items.get(position).getThumbnail())
                .into((ImageView) convertView.findViewById(R.id.img_theme));
        return convertView;
    }
}

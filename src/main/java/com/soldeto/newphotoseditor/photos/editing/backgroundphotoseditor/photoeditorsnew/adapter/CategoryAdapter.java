/*
 * Binds the caller's list of CategoryItem to grid cells inflated from category_grid_item, reusing
 * a recycled cell when the grid offers one. Every call sets both the label and the icon, so a
 * reused cell never keeps the previous item's content. The list is read directly rather than
 * copied into the adapter, so getCount follows its current size.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.R;

import java.util.ArrayList;

/**
 * Shows each category's icon with its id in R.id.IDText.
 */
public class CategoryAdapter extends BaseAdapter {

    private final ArrayList<CategoryItem> items;
    private Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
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
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.IDText)).setText(items.get(position).getId());
        // Picasso cancels any earlier request bound to the same ImageView, so a fast-scrolled cell
        // ends with the icon of its latest position.
        Picasso.with(context)
                .load(items.get(position).getIcon())
                .into((ImageView) convertView.findViewById(R.id.img_category));
        return convertView;
    }
}

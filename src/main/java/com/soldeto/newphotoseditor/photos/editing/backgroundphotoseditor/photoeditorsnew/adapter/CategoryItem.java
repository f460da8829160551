/*
 * Plain holder that CategoryAdapter reads through getIcon and getId; fields keep Java defaults (0,
 * false, null) until their setters run.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter;

/**
 * One cell of a menu's category grid: an icon and its index as a string id.
 */
public class CategoryItem {
    private int icon;
    private boolean available;
    private String id;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

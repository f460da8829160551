/*
 * Plain holder that OptionAdapter reads for the thumbnail. The image is kept separately so a cell
 * could show one drawable and apply another, though in EditConstants each images array is its
 * thumbnails array itself.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter;

/**
 * One cell of a menu's item grid: the thumbnail shown and the drawable applied on a tap.
 */
public class OptionItem {
    private String categoryId;
    private boolean available;
    private int thumbnail;
    private int image;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}

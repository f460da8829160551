/*
 * Hooks the picker's scroll events to Picasso: pause and resume act on every request tagged
 * ImageLoader.TAG, through the Picasso instance ImageLoader last stored. The two flags pass
 * unchanged to the library's PauseOnScrollListener.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses the picker's thumbnail requests while its grid scrolls and resumes them when it stops.
 */
public class PickerConfig extends PauseOnScrollListener {

    public PickerConfig(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void pause() {
        ImageLoader.picasso.pauseTag(ImageLoader.TAG);
    }

    @Override
    public void resume() {
        ImageLoader.picasso.resumeTag(ImageLoader.TAG);
    }
}

// Stand-in for the GalleryFinal photo picker library (not served from any registry here).
package cn.finalteam.galleryfinal;

import android.widget.AbsListView;

public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean onScroll, onFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        onScroll = pauseOnScroll;
        onFling = pauseOnFling;
    }

    public abstract void pause();

    public abstract void resume();

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE) {
            resume();
        } else if (state == SCROLL_STATE_TOUCH_SCROLL ? onScroll : state == SCROLL_STATE_FLING && onFling) {
            pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}

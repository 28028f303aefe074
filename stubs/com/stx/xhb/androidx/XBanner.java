// Stand-in for the XBanner library (served nowhere reachable): one ImageView page per banner item,
// filled by the adapter, tapped through the item listener, turned by auto play.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int INTERVAL = 3000;
    private OnItemClickListener listener;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPlayAble(boolean autoPlay) {
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, INTERVAL);
        }
    }

    /** Shows one page; the others stay laid out, so that all of them load. */
    private void show(int page) {
        current = getChildCount() == 0 ? 0 : page % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setBannerData(List<?> models) {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setTag(models.get(i));
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(this, v.getTag(), v, position);
                }
            });
            addView(page);
        }
        show(0);
    }

    /**
     * Calls the adapter right away for each page already added, so in this stub it has effect only
     * after setBannerData; the XBanner library instead keeps the adapter and calls it as pages are
     * built.
     */
    public void loadImage(XBannerAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            adapter.loadBanner(this, getChildAt(i).getTag(), getChildAt(i), i);
        }
    }
}

// Stand-in for Banner 1.x (not served): a ViewPager of ImageViews filled by the given ImageLoader,
// turning to the next image every 3 s while shown; a tap reports the image's index.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /**
     * Banner 1.x turns every 2 s by default; this stub waits 3 s.
     */
    private static final long DELAY = 3000;
    private final ViewPager mViewPager;
    private final List<ImageView> mPages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private List<?> mImages = new ArrayList<>();
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // Wrapping with % animates back across every page to the first; Banner 1.x adds an
                // extra page at each end so the turning looks endless.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images != null ? images : new ArrayList<>();
        return this;
    }

    /** Builds one page per image through the loader and starts turning. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        // No indicator dots or titles are built, while Banner 1.x shows a circle indicator by
        // default.
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.OnBannerClick(position);
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(mTurn);
        postDelayed(mTurn, DELAY);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}

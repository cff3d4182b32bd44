/*
 * Feeds a ViewPager of advert images from a list of JsonAd. Each page is a new AdvertImageView
 * whose image the shared Universal Image Loader instance loads asynchronously, using the options
 * built in the constructor. Pages are added to the container when created and removed when
 * destroyed. The page object handed to the pager is the view itself, and that is what
 * isViewFromObject compares against.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.classis.ApplyActivity;
import com.dravanix.jrtrained.custormview.AdvertImageView;
import com.dravanix.jrtrained.model.JsonAd;

import java.util.List;

public class AdvsPagerAdapter extends PagerAdapter {

    private List<JsonAd> mAdvsList;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions;
    private Context mContext;

    public AdvsPagerAdapter(Context context, List<JsonAd> advsList) {
        mContext = context;
        mAdvsList = advsList;
        // RGB_565 stores two bytes per pixel instead of four. One placeholder covers loading, a
        // null or empty URL and a failed load, and results are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_image_l)
                .showImageOnFail(R.drawable.default_image_l)
                .showImageOnLoading(R.drawable.default_image_l)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return mAdvsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdvertImageView imageView = new AdvertImageView(mContext);
        mImageLoader.displayImage(mAdvsList.get(position).getImage(), imageView, mOptions);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every page opens ApplyActivity, whatever ad sits at this position.
                mContext.startActivity(new Intent(mContext, ApplyActivity.class));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }


}

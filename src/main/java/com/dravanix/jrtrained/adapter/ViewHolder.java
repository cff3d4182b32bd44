/*
 * Holds one inflated list row and looks up its child views, so adapters can fill rows with chained
 * setters. getViewHodler either inflates a new row, which stores the holder in its tag, or takes
 * the holder back from a recycled row's tag and updates its position. Child views found by id are
 * cached. Image URLs are loaded through the shared image loader with the display options picked
 * when the holder was created.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;

public class ViewHolder {
	/**
	 * Maps view id to child view; getView fills it lazily.
	 */
	private SparseArray<View> array = new SparseArray<View>();
	private View mConverView;
	private int mPosition;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions;

	public ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position, boolean isUser) {
		this.mPosition = position;
		mConverView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// The tag is how getViewHodler finds this holder again when the row is recycled.
		mConverView.setTag(this);
		// isUser picks the placeholder set, user photo or general image; a recycled holder keeps
		// the choice made here.
		if (isUser) {
			setUserImageOptions();
		} else {
			setImageOptions();
		}
	}

	public static ViewHolder getViewHodler(Context context, View convertView,
			ViewGroup parent, int layoutId, int position, boolean isUser) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position, isUser);

		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
		}
		return holder;
	}

	public View getmConverView() {
		return mConverView;
	}

	/**
	 * A miss calls findViewById once and caches the result; the cast is unchecked, so asking for
	 * the wrong view type fails with ClassCastException where the result is assigned.
	 */
	public <T extends View> T getView(int viewId) {
		View view = array.get(viewId);
		if (view == null) {
			view = mConverView.findViewById(viewId);
			array.put(viewId, view);
		}
		return (T) view;
	}

	public ImageView getIv(int viewId) {
		return getView(viewId);
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder setText(int viewId, String text, int color) {
		TextView tv = getView(viewId);
		tv.setText(text);
		tv.setTextColor(color);
		return this;
	}

	public ViewHolder setFlags(int viewId) {
		TextView tv = getView(viewId);
		// Strike-through is added to the paint's other flags, such as anti-aliasing.
		tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return this;
	}

	public ViewHolder setLayoutParams(int viewId, LinearLayout.LayoutParams lp) {
		View view = getView(viewId);
		view.setLayoutParams(lp);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView iv = getView(viewId);
		iv.setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView iv = getView(viewId);
		iv.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView iv = getView(viewId);
		iv.setImageDrawable(drawable);
		return this;
	}

	public ViewHolder setProgress(int viewId, int progress) {
		ProgressBar progressBar = getView(viewId);
		progressBar.setProgress(progress);
		return this;
	}

	public ViewHolder setProgressDrawable(int viewId, Drawable drawable) {
		ProgressBar progressBar = getView(viewId);
		progressBar.setProgressDrawable(drawable);
		return this;
	}

	public ViewHolder setRelativeDrawable(int viewId, Drawable drawable) {
		RelativeLayout layout = getView(viewId);
		layout.setBackground(drawable);
		return this;
	}

	/**
	 * Unlike the int overload, this loads the URL asynchronously; the placeholder from mOptions
	 * shows while loading, on failure and for an empty URI.
	 */
	public ViewHolder setImageResource(int viewId, String imageUrl) {
		ImageView iv = getView(viewId);
		mImageLoader.displayImage(imageUrl, iv, mOptions);
		return this;
	}

	public void setImageOptions() {
		// Each option set caches in memory and on disk and decodes as RGB_565, two bytes per pixel
		// with no alpha; only the placeholder drawable differs.
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.default_image_h)
				.showImageOnFail(R.drawable.default_image_h)
				.showImageOnLoading(R.drawable.default_image_h)
				.cacheInMemory(true)
				.build();
	}

	public void setUserImageOptions() {
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.default_user_phone)
				.showImageOnFail(R.drawable.default_user_phone)
				.showImageOnLoading(R.drawable.default_user_phone)
				.cacheInMemory(true)
				.build();
	}

	/**
	 * Replaces the options set in the constructor, so it must be called before the
	 * setImageResource(String) calls it should affect.
	 */
	public void setCourseOptions() {
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.cur_class_bg)
				.showImageOnFail(R.drawable.cur_class_bg)
				.showImageOnLoading(R.drawable.cur_class_bg)
				.cacheInMemory(true).build();
	}
}

/*
 * Shows one image class that the caller passes by intent: a title, name, description, creation
 * time, a cover image and the content rendered as HTML in a WebView. initView sets the layout, and
 * fillView reads the extras "title" and "imageClass" to fill the views. The content is run through
 * getNewContent so embedded images fit the WebView's width.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.custormview.SquareImageView;
import com.dravanix.jrtrained.model.JsonImageClass;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ImageClassListActivity extends BaseActivity {


	@BindView(R.id.title_title_tv)
	TextView titleTitleTv;
	
	@BindView(R.id.title_right_iv)
	ImageView titleRightIv;

	@BindView(R.id.item_iv)
	SquareImageView itemIv;

	@BindView(R.id.item_name_tv)
	TextView itemNameTv;

	@BindView(R.id.item_des_tv)
	TextView itemDesTv;

	@BindView(R.id.item_time_tv)
	TextView itemTimeTv;

	@BindView(R.id.wv)
	WebView wv;

	private String title;
	private JsonImageClass jsonImageClass;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_category_imageclass_item);
	}
	
	@Override
	public void fillView() {
		super.fillView();
		// Images decode as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888, and
		// are cached in memory and on disk; one placeholder covers loading, an empty URI and
		// failure.
		mOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisc(true)
			.showImageOnLoading(R.drawable.default_image_h)
			.showImageForEmptyUri(R.drawable.default_image_h)
			.showImageOnFail(R.drawable.default_image_h)
			.cacheInMemory(true)
			.build();
		titleRightIv.setVisibility(View.GONE);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The "imageClass" extra must be present: a null here fails at the getName call two lines
		// below.
		jsonImageClass = (JsonImageClass)intent.getSerializableExtra("imageClass");
		titleTitleTv.setText(title);
		itemNameTv.setText(jsonImageClass.getName());
		itemDesTv.setText(jsonImageClass.getContent());
		// The same content string is shown as plain text in itemDesTv and rendered here as HTML,
		// with an empty base URL and no history URL.
		wv.loadDataWithBaseURL("", getNewContent(jsonImageClass.getContent()), "text/html", "UTF-8", null);
		itemTimeTv.setText(jsonImageClass.getCreateAt());
		ImageLoader.getInstance().displayImage(jsonImageClass.getImage(), itemIv, mOptions);
	}
	
	// Scales every image in the HTML to the full width of the WebView
	private String getNewContent(String htmltext) {
		// Jsoup wraps a fragment in html, head and body elements, so the result is a full
		// document; for example, <img src="a.png"> comes back inside a body with width="100%" and
		// height="auto" on the img.
		Document doc = Jsoup.parse(htmltext);
		Elements elements = doc.getElementsByTag("img");
		for (Element element : elements) {
			element.attr("width", "100%");
			element.attr("height", "auto");
		}
		return doc.toString();
	}
	
	/**
	 * Only the back arrow is handled; it closes this screen.
	 */
	@OnClick({R.id.title_back_iv})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

}

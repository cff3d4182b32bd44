/*
 * Builds the course home tab: an auto-scrolling banner, a category grid, a news grid and fixed
 * tiles that open course lists. fillView sets up the title bar and the image options, then calls
 * getAds. getAds posts to the course index URL, and its success handler first chains
 * findLatestSystemDynamics and then fills the banner, the categories and the header image. The
 * news grid reads newItems both when it is refilled and when an item is clicked. The member tile
 * either opens the list or shows a lazily built dialog that offers a phone call. Every request
 * handler casts the host to HomeActivity for its progress dialog.
 */
package com.dravanix.jrtrained.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.classis.AllClassesActivity;
import com.dravanix.jrtrained.activity.classis.ApplyActivity;
import com.dravanix.jrtrained.activity.classis.ImageClassSetListActivity;
import com.dravanix.jrtrained.activity.classis.QuestionListActivity;
import com.dravanix.jrtrained.activity.find.FindDetailActivity;
import com.dravanix.jrtrained.adapter.AdvsPagerAdapter;
import com.dravanix.jrtrained.adapter.CategoryAdapter;
import com.dravanix.jrtrained.adapter.FindNewListAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.BKImageView;
import com.dravanix.jrtrained.custormview.MyGridView;
import com.dravanix.jrtrained.custormview.viewpager.ViewPagerEx;
import com.dravanix.jrtrained.custormview.viewpagerindicator.CirclePageIndicator;
import com.dravanix.jrtrained.model.FindNewItem;
import com.dravanix.jrtrained.model.JsonAd;
import com.dravanix.jrtrained.model.JsonClassHome;
import com.dravanix.jrtrained.model.JsonImageClassCategory;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassFragment extends BaseFragment {

    /**
     * Built on the first call to initDialog and reused after that; onPause dismisses it if it is
     * showing.
     */
    private Dialog telDialog;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.events_viewpager)
    ViewPagerEx eventsViewpager;
    @BindView(R.id.events_viewpager_indicator)
    CirclePageIndicator eventsViewpagerIndicator;
    @BindView(R.id.new_class_gv)
    MyGridView newClassGv;
    @BindView(R.id.new_category_gv)
    MyGridView newCategoryGv;
    @BindView(R.id.bk_iv)
    BKImageView bkImageView;

    @BindView(R.id.public_class_layout)
    LinearLayout publicClassLayout;
    @BindView(R.id.private_class_layout)
    LinearLayout privateClassLayout;
    @BindView(R.id.first_class_layout)
    LinearLayout firstClassLayout;
    @BindView(R.id.second_class_layout)
    LinearLayout secondClassLayout;
    @BindView(R.id.third_class_layout)
    LinearLayout thirdClassLayout;
    @BindView(R.id.fouth_class_layout)
    LinearLayout fouthClassLayout;
    @BindView(R.id.fivth_class_layout)
    LinearLayout fivthClassLayout;
    @BindView(R.id.six_class_layout)
    LinearLayout sixClassLayout;

    /**
     * Stays null until the first news response arrives; initNewAdapter uses that null check to
     * choose between attaching the grid and refreshing it.
     */
    FindNewListAdapter findNewItemAdapter;

    /**
     * Refilled in place by findLatestSystemDynamics. The grid click listener looks items up here
     * by position, so the list is cleared and refilled rather than reassigned.
     */
    List<FindNewItem> newItems = new ArrayList<FindNewItem>();

    /**
     * Must be built before getAds runs, because getAds's response handler passes it when it loads
     * the header image.
     */
    protected DisplayImageOptions mOptions;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the view comes back unattached.
        return inflater.inflate(R.layout.fragment_class, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleBackIv.setVisibility(View.GONE);
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("课程");

        // Sets the banner to page by itself once its adapter is set in getAds.
        eventsViewpager.setAutoStart(true);

        // Neither grid can take focus, so filling them with data does not pull focus onto them.
        newClassGv.setFocusable(false);
        newCategoryGv.setFocusable(false);


        // Uses RGB_565 and no memory or disc cache. default_image_h is shown when the URL is empty
        // or the load fails.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(false)
                .showImageForEmptyUri(R.drawable.default_image_h)
                .showImageOnFail(R.drawable.default_image_h).cacheInMemory(false)
                .build();

        // Starts the request chain. The news list is requested from inside this call's success
        // handler, not here.
        getAds();
    }

    /**
     * One handler serves every tile and the header image. Each case either fills the shared intent
     * or builds its own.
     */
    @OnClick({R.id.bk_iv,R.id.public_class_layout, R.id.private_class_layout, R.id.first_class_layout, R.id.second_class_layout, R.id.third_class_layout, R.id.fouth_class_layout, R.id.fivth_class_layout, R.id.six_class_layout})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.public_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                // The public list sends an empty "open" value, while the member and certificate
                // lists send "0". AllClassesActivity decides what each value means.
                intent.putExtra("title", "公开课堂");
                intent.putExtra("open", "");
                startActivity(intent);
                break;
            case R.id.private_class_layout:
                // Members go straight to the member list. Anyone else gets the contact dialog and
                // no navigation.
                if (CommonUtils.getUserInfo().isVip()) {
                    intent.setClass(getActivity(), AllClassesActivity.class);
                    intent.putExtra("title", "会员课堂");
                    intent.putExtra("open", "0");
                    startActivity(intent);
                } else {
                    initDialog();
                }
                break;
            case R.id.first_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                // The five certificate tiles differ only in their ccid, "1" to "5", and in their
                // title text.
                intent.putExtra("ccid", "1");
                intent.putExtra("title", "一级建造师");
                intent.putExtra("open", "0");
                startActivity(intent);
                break;
            case R.id.second_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                intent.putExtra("ccid", "2");
                intent.putExtra("title", "二级建造师");
                intent.putExtra("open", "0");
                startActivity(intent);
                break;
            case R.id.third_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                intent.putExtra("ccid", "3");
                intent.putExtra("title", "造价工程师");
                intent.putExtra("open", "0");
                startActivity(intent);
                break;
            case R.id.fouth_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                intent.putExtra("ccid", "4");
                intent.putExtra("title", "监理工程师");
                intent.putExtra("open", "0");
                startActivity(intent);
                break;
            case R.id.fivth_class_layout:
                intent.setClass(getActivity(), AllClassesActivity.class);
                intent.putExtra("ccid", "5");
                intent.putExtra("title", "消防工程师");
                intent.putExtra("open", "0");
                startActivity(intent);
                break;
            case R.id.six_class_layout:
                // Opens the question list with no extras.
                startActivity(new Intent(getActivity(), QuestionListActivity.class));
                break;
            case R.id.bk_iv:
                // Tapping the header image opens the application screen.
                startActivity(new Intent(getActivity(), ApplyActivity.class));
                break;
        }
    }

    /**
     * The cancel button only dismisses the dialog. The submit button dismisses it, then either
     * dials or asks for the call permission.
     */
    private void initDialog() {
        if (telDialog == null) {
            telDialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_submit_dialog_layout, null);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
            TextView submitText = (TextView) view.findViewById(R.id.submit_text);
            dialogTitle.setText("如果想开通会员,请拨打电话与示例机构联系.");
            cancelText.setText("取消");
            submitText.setText("拨打电话");
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    telDialog.dismiss();
                }
            });
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    telDialog.dismiss();
                    // ACTION_CALL dials at once with no confirmation, and it needs the CALL_PHONE
                    // permission at runtime: without it, it is asked for and the next tap calls.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 is used. Because the request goes through the activity,
                        // the result is delivered to the host activity's
                        // onRequestPermissionsResult and not to this fragment.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 2);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                            "tel:400-000-0000"));
                    startActivity(intent);
                }
            });
            // The content view, texts and listeners are set only when the dialog is created. Later
            // calls just show it again.
            telDialog.setContentView(view);
        }
        telDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the dialog from staying on screen once the fragment leaves the foreground.
        if (telDialog != null && telDialog.isShowing()) {
            telDialog.dismiss();
        }
    }

    private void initNewAdapter() {
        // The first call creates the adapter and attaches the click listener. Later calls only
        // notify, because newItems has already been refilled.
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new FindNewListAdapter(getActivity(), newItems);
            newClassGv.setAdapter(findNewItemAdapter);
            newClassGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The grid position maps straight to an index in newItems.
                    String systemDynamicId = newItems.get(i).getId();
                    Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                    intent.putExtra("systemDynamicId", systemDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取轮播图
     */
    public void getAds() {
        ((HomeActivity) getActivity()).showDialog("");
        // Sends loginToken as form data. Success and failure both hide the progress dialog that
        // was shown above.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.COURSEINDEX_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((HomeActivity) getActivity()).hideDialog();
                // Runs before the body is parsed. The news grid therefore loads whenever this
                // request gets any HTTP response, even when code is not "1".
                findLatestSystemDynamics();
                final TypeToken<EntityResponse<JsonClassHome>> itemTokens = new TypeToken<EntityResponse<JsonClassHome>>() {
                };
                final EntityResponse<JsonClassHome> classHomeResponse = gson.fromJson(response, itemTokens.getType());
                // Code "1" counts as success. Any other code shows the server's msg as a toast and
                // leaves the views unchanged.
                if (classHomeResponse.getCode().equals("1")) {
                    JsonClassHome jsonClassHome = classHomeResponse.getObject();
                    if (jsonClassHome != null) {
                        final List<JsonAd> ads = jsonClassHome.getAds();
                        // The banner and its indicator are set only when there is at least one ad.
                        // An empty or missing list leaves the pager as it was.
                        if (ads != null && !ads.isEmpty()) {
                            AdvsPagerAdapter advsPagerAdapter = new AdvsPagerAdapter(getActivity(), ads);
                            eventsViewpager.setAdapter(advsPagerAdapter);
                            eventsViewpagerIndicator.setViewPager(eventsViewpager);
                        }


                        final List<JsonImageClassCategory> imageClassCategories = jsonClassHome.getImageCourseCategoryList();
                        // The header image is loaded inside this check too. A missing category
                        // list therefore also leaves bkImageView without its image.
                        if (imageClassCategories != null) {
                            CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), imageClassCategories);
                            newCategoryGv.setAdapter(categoryAdapter);
                            newCategoryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(getActivity(), ImageClassSetListActivity.class);
                                    // Passes the name and id of the category at the tapped
                                    // position.
                                    intent.putExtra("title", imageClassCategories.get(i).getName());
                                    intent.putExtra("imageClassCategoryId", imageClassCategories.get(i).getId());
                                    startActivity(intent);
                                }
                            });

                            ImageLoader.getInstance().displayImage(jsonClassHome.getBmImage(), bkImageView, mOptions);
                        }
                    }
                } else {
                    ToastUtils.showToast(getActivity(), classHomeResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((HomeActivity) getActivity()).hideDialog();
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 最新动态
     */
    public void findLatestSystemDynamics() {
        // Shows no progress dialog and sends no parameters. It is only reached from getAds's
        // success handler.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDLATESTSYSTEMDYNAMICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", response);
                final TypeToken<ListResponse<FindNewItem>> itemTokens = new TypeToken<ListResponse<FindNewItem>>() {
                };
                final ListResponse<FindNewItem> systemDynamicsResponse = gson.fromJson(response, itemTokens.getType());
                // On success the whole list is replaced with the server's items, not appended to.
                if (systemDynamicsResponse.getCode().equals("1")) {
                    newItems.clear();
                    newItems.addAll(systemDynamicsResponse.getItems());
                    initNewAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), systemDynamicsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures show a toast but leave the current grid contents in place.
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        });
        mQueue.add(stringRequest);
    }


}

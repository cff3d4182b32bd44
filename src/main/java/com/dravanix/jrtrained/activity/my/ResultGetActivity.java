/*
 * Shows the user's earned level results in a list, fetched from the server when the screen is
 * filled. fillView hides the right title icon, sets the title and starts getUserLevelHistory. That
 * request posts the login token, and on a success code hands the returned items to initAdapter.
 * initAdapter tags each item with a level icon and attaches a ResultAdapter. Every failure path
 * closes the progress dialog and shows a toast instead.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.ResultAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.ResultItem;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取得成绩
 */

public class ResultGetActivity extends BaseActivity{
    /**
     * Bound views are assigned by ResultGetActivity_ViewBinding, so they are null until binding
     * runs and again after unbind.
     */
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.list_lv)
    ListView listLv;
    @Override
    public void initView() {
        setContentView(R.layout.activity_list_d);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("取得成绩");
        // Uses the bound views, so it depends on binding having run before it.
        getUserLevelHistory();
    }

    private void initAdapter(List<ResultItem> resultItems){
        // With no items the ListView keeps no adapter, so the screen stays empty without any
        // message.
        if(resultItems == null || resultItems.isEmpty()){
            return;
        }
        // Icons are matched to items by position: item 0 gets the first icon, item 1 the second,
        // and so on.
        int[] levelIcons = new int[]{R.drawable.xiaoxue_icon,R.drawable.chuzhong_icon,R.drawable.gaozhong_icon,
            R.drawable.xueshi_icon,R.drawable.shuoshi_icon,R.drawable.boshi_icon};
        for(int i = 0;i<resultItems.size();i++){
            ResultItem item = resultItems.get(i);
            item.setImageUrl(levelIcons[i]);
        }
        ResultAdapter resultAdapter = new ResultAdapter(this,resultItems);
        listLv.setAdapter(resultAdapter);
    }
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * Shows a dialog before queuing, and both the success and the error listener hide it.
     */
    public void getUserLevelHistory() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERLEVELHISTORY_URL, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<ListResponse<ResultItem>> itemTokens = new TypeToken<ListResponse<ResultItem>>(){};
                        ListResponse<ResultItem> levelHistoryResponse = gson.fromJson(response,itemTokens.getType());
                        // The server marks success with the string code "1". Any other code shows
                        // the server's own msg text.
                        if(levelHistoryResponse.getCode().equals("1")){
                            initAdapter(levelHistoryResponse.getItems());
                        }else{
                            ToastUtils.showToast(ResultGetActivity.this,levelHistoryResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(ResultGetActivity.this,error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sent as a POST form field, which Volley builds from the map returned here.
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}

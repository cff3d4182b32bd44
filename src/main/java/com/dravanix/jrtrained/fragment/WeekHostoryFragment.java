/*
 * Fetches the user's weekly statistics records with a Volley POST carrying the login token and
 * type "2", and lists them in MyListView through a new WeekAdapter. fillView reads classesId from
 * the fragment arguments before the request. A non-empty classesId keeps only the records from
 * that class.
 */
package com.dravanix.jrtrained.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.fragment.adapter.WeekAdapter;
import com.dravanix.jrtrained.model.WeekStatisticsRecord;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekHostoryFragment extends BaseFragment {

    @BindView(R.id.list_lv)
    MyListView myListView;
    /**
     * Replaced with the filtered or full list on each successful response, then handed to the
     * adapter.
     */
    List<WeekStatisticsRecord> records;
    private String classesId;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mylist, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        // The fragment must be created with an arguments Bundle, since getArguments is read
        // without a null check. A missing key only leaves classesId null, which shows all records.
        classesId = getArguments().getString("classesId");
        getHistorys();
    }

    public void getHistorys(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERSTATISTICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                TypeToken<ListResponse<WeekStatisticsRecord>> itemTokens = new TypeToken<ListResponse<WeekStatisticsRecord>>(){};
                ListResponse<WeekStatisticsRecord> statisticsResponse = gson.fromJson(s,itemTokens.getType());
                // Only code "1" is success; any other code shows the server message.
                if(statisticsResponse.getCode().equals("1")){
                    List<WeekStatisticsRecord> items = statisticsResponse.getItems();
                    List<WeekStatisticsRecord> list = new ArrayList<>();
                    // With classesId "7", only records whose getClassesId equals "7" are kept. A
                    // null or empty classesId keeps every item as returned.
                    if(!TextUtils.isEmpty(classesId)){
                        for (WeekStatisticsRecord record:items){
                            if(record.getClassesId().equals(classesId)){
                                list.add(record);
                            }
                        }
                        records = list;
                    }else{
                        records = items;
                    }
                    // A new adapter is set on every successful response rather than updating the
                    // previous one.
                    WeekAdapter weekAdapter = new WeekAdapter(getActivity(),records);
                    myListView.setAdapter(weekAdapter);
                }else{
                    ToastUtils.showToast(getActivity(),statisticsResponse.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures only show a toast, and the list keeps whatever it showed before.
                ToastUtils.showToast(getActivity(),volleyError.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("loginToken", CommonUtils.getLoginToken());
                // The fixed type value "2" is sent with the token as form fields.
                params.put("type","2");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }
}

/*
 * Lists monthly statistics records for the current user, optionally narrowed to one class.
 * fillView reads classesId from the fragment's arguments and calls getHistorys, which POSTs the
 * login token and a type value on the shared queue. On a success code the records are filtered by
 * classesId when one is given, stored in records, and shown through a new MonthAdapter; otherwise
 * the server's message or the network error appears as a toast.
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
import com.dravanix.jrtrained.fragment.adapter.MonthAdapter;
import com.dravanix.jrtrained.model.MonthStatisticsRecord;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthHostoryFragment extends BaseFragment {

    @BindView(R.id.list_lv)
    MyListView myListView;
    /**
     * Replaced as a whole on each successful load; stays null until the first one.
     */
    List<MonthStatisticsRecord> records;

    /**
     * When empty or null the whole server list is shown; otherwise only records whose class id
     * equals it.
     */
    private String classesId;


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mylist, null);

    }


    @Override
    public void fillView() {
        super.fillView();
        // The fragment must be created with an arguments bundle; a missing "classesId" key gives
        // null, which means no filtering.
        classesId=getArguments().getString("classesId");
        getHistorys();
    }

    public void getHistorys() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERSTATISTICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TypeToken<ListResponse<MonthStatisticsRecord>> itemTokens = new TypeToken<ListResponse<MonthStatisticsRecord>>() {
                };
                // The TypeToken keeps the generic item type so gson builds MonthStatisticsRecord
                // objects.
                ListResponse<MonthStatisticsRecord> statisticsResponse = gson.fromJson(response, itemTokens.getType());
                if (statisticsResponse.getCode().equals("1")) {
                    List<MonthStatisticsRecord> items=statisticsResponse.getItems();
                    List<MonthStatisticsRecord> list=new ArrayList<>();
                    // Example: with classesId "A" and records of class A, B and A, the new list
                    // keeps the two A records in their original order.
                    if(!TextUtils.isEmpty(classesId)){
                        for(MonthStatisticsRecord record:items){
                            if(record.getClassesId().equals(classesId)){
                                list.add(record);
                            }
                        }
                        records=list;
                    }else{
                        records=items;
                    }
                    // A new adapter is set on each success, so a repeat call replaces the list
                    // shown instead of adding to it.
                    MonthAdapter monthAdapter = new MonthAdapter(getActivity(), records);
                    myListView.setAdapter(monthAdapter);
                } else {
                    ToastUtils.showToast(getActivity(), statisticsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        }) {

            // Volley reads these at send time; the request carries the login token and a fixed
            // type value of "3".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("type", "3");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

}

/*
 * Shows the user's statistics records, requested with type "1" from the statistics endpoint,
 * optionally narrowed to one class. fillView reads the classesId argument and then requests the
 * data. The response handler filters the records and binds them to a newly built DayAdapter on
 * each reply.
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
import com.dravanix.jrtrained.fragment.adapter.DayAdapter;
import com.dravanix.jrtrained.model.DayStatisticsRecord;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayHostoryFragment extends BaseFragment {

    @BindView(R.id.list_lv)
    MyListView myListView;
    List<DayStatisticsRecord> records;
    /**
     * Taken from the fragment arguments; null or empty means no filtering. Arguments must have
     * been set before fillView runs, since getArguments is dereferenced directly.
     */
    private String classesId;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mylist, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        classesId = getArguments().getString("classesId");
        getHistorys();
    }

    public void getHistorys() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERSTATISTICS_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                TypeToken<ListResponse<DayStatisticsRecord>> itemTokens = new TypeToken<ListResponse<DayStatisticsRecord>>() {
                };
                ListResponse<DayStatisticsRecord> statisticsResponse = gson.fromJson(response, itemTokens.getType());
                if (statisticsResponse.getCode().equals("1")) {
                    List<DayStatisticsRecord> items = statisticsResponse.getItems();
                    List<DayStatisticsRecord> list = new ArrayList<>();
                    // With a class id, only records whose classesId matches are kept, e.g. id "7"
                    // with records for classes 7, 3 and 7 keeps two; without one, the server list
                    // is shown unchanged.
                    if (!TextUtils.isEmpty(classesId)) {
                        for (DayStatisticsRecord record : items) {
                            if (record.getClassesId().equals(classesId)) {
                                list.add(record);
                            }
                        }
                        records = list;
                    } else {
                        records = items;
                    }
                    // A new adapter is created for each response instead of refreshing an existing
                    // one.
                    DayAdapter dayAdapter = new DayAdapter(getActivity(), records);
                    myListView.setAdapter(dayAdapter);
                } else {
                    // Any code other than "1" shows the server message; this screen shows no
                    // progress dialog, so there is nothing to hide.
                    ToastUtils.showToast(getActivity(), statisticsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // Fixed type for this screen; no paging parameters are sent, so the full list
                // arrives in a single response.
                map.put("type", "1");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}

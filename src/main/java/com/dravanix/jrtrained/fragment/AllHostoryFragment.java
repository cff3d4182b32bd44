/*
 * Loads the current user's watch statistics from the server and lists them, optionally narrowed to
 * one class. fillView reads the classesId argument and calls getHistorys, which POSTs the login
 * token through Volley and parses the reply with Gson into a ListResponse of StatisticsUser. On
 * success the list is filtered, shown through AllAdapter, and tapping a row opens
 * WatchRecordsActivity for that row's course category. On any other result the server message or
 * the network error is shown as a toast.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.learn.WatchRecordsActivity;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.fragment.adapter.AllAdapter;
import com.dravanix.jrtrained.model.StatisticsUser;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的历史观看记录
public class AllHostoryFragment extends BaseFragment {

    @BindView(R.id.list_lv)
    MyListView myListView;

    /**
     * Class to filter by; null or empty means every item is shown.
     */
    private String classesId;

    /**
     * The exact list handed to the adapter, so a clicked position indexes the same rows that are
     * on screen.
     */
    List<StatisticsUser> statisticsUsers;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mylist, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        // Read before getHistorys so the response handler can filter by it.
        classesId = getArguments().getString("classesId");
        getHistorys();
    }

    public void getHistorys() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERSTATISTICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                TypeToken<ListResponse<StatisticsUser>> itemTokens = new TypeToken<ListResponse<StatisticsUser>>() {
                };
                ListResponse<StatisticsUser> statisticsResponse = gson.fromJson(s, itemTokens.getType());
                // Any code other than the string 1 is treated as failure and its msg is toasted.
                if (statisticsResponse.getCode().equals("1")) {
                    List<StatisticsUser> items = statisticsResponse.getItems();
                    List<StatisticsUser> list = new ArrayList<>();
                    // With classesId 5 and items whose class ids are 5, 7, 5, the two items with 5
                    // are kept in server order; the match is exact string equality.
                    if (!TextUtils.isEmpty(classesId)) {
                        for (StatisticsUser statisticsUser : items) {
                            if (statisticsUser.getClassesId().equals(classesId)) {
                                list.add(statisticsUser);
                            }
                        }
                        statisticsUsers = list;
                    } else {
                        statisticsUsers = items;
                    }
                    AllAdapter allAdapter = new AllAdapter(getActivity(), statisticsUsers);
                    myListView.setAdapter(allAdapter);
                    myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), WatchRecordsActivity.class);
                            // Position i is valid here because the adapter was built on this same
                            // statisticsUsers list.
                            intent.putExtra("courseCategoryId", statisticsUsers.get(i).getCourseCategoryId());
                            startActivity(intent);
                        }
                    });
                } else {
                    ToastUtils.showToast(getActivity(), statisticsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("type", "0");
                return map;
            }
        };
        // Volley delivers the response and error callbacks on the main thread, which lets them set
        // the adapter and show toasts directly.
        mQueue.add(stringRequest);
    }
}

package com.dravanix.jrtrained.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * Base of the app's fragments: initView inflates the layout, then the views are bound, the
 * request queue is made and fillView fills the fragment. The queue ends with the view.
 */
public abstract class BaseFragment extends Fragment {

    public Gson gson = new Gson();

    public RequestQueue mQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views are bound and the queue exists before fillView runs, so
        // fillView may use both.
        View view = initView(inflater);
        ButterKnife.bind(this, view);
        mQueue = Volley.newRequestQueue(getActivity());
        fillView();
        return view;
    }

    /**
     * The fragment's requests (all of them reads) go with its view: an answer that came later
     * would find no activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The filter accepts every request, so nothing queued or in flight reports back. stop()
        // then ends the queue's dispatch threads.
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        mQueue.stop();
    }

    public abstract View initView(LayoutInflater inflater);

    /**
     * Optional hook, empty by default.
     */
    public void fillView() {
    }
}

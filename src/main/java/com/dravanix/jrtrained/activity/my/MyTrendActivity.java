/*
 * Switches between three tabs, each a fragment held in the guide_tab_rl container, with a colored
 * bar marking the chosen tab. fillView gets the fragment manager, collects the three bars in tab
 * order and opens tab 0. setTabSelection hides every fragment that exists, then adds the chosen
 * fragment the first time or shows it afterwards, all in one transaction. Fragments are kept once
 * created, so switching tabs does not rebuild them.
 */
package com.dravanix.jrtrained.activity.my;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.fragment.ColCalssFragment;
import com.dravanix.jrtrained.fragment.ColConcernFreindFragment;
import com.dravanix.jrtrained.fragment.ColConcernSchoolFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我的动态
 */

public class MyTrendActivity extends BaseActivity {
    FragmentManager fragmentManager;
    ColCalssFragment colCalssFragment;//班级动态
    ColConcernSchoolFragment colConcernSchoolFragment;//关注学校
    ColConcernFreindFragment colConcernFreindFragment;//关注朋友圈
    @BindView(R.id.class_tv)
    TextView classTv;
    @BindView(R.id.shool_tv)
    TextView shoolTv;
    @BindView(R.id.friend_tv)
    TextView friendTv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    /**
     * Holds the bars under the tabs, where index i belongs to tab i, so setCheckedIndex can color
     * them by position.
     */
    private List<View> views = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_trend);
    }

    @Override
    public void fillView() {
        super.fillView();
        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets back the fragments that the manager restored, by their tab's tag.
        colCalssFragment = (ColCalssFragment) fragmentManager.findFragmentByTag("0");
        colConcernSchoolFragment = (ColConcernSchoolFragment) fragmentManager.findFragmentByTag("1");
        colConcernFreindFragment = (ColConcernFreindFragment) fragmentManager.findFragmentByTag("2");
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("我的收藏");
        // This order must match the tab indexes used in onClick and setTabSelection.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        // The screen opens on the first tab.
        setTabSelection(0);
    }

    @OnClick({R.id.class_tv, R.id.shool_tv, R.id.friend_tv, R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_tv:
                setTabSelection(0);
                break;
            case R.id.shool_tv:
                setTabSelection(1);
                break;
            case R.id.friend_tv:
                setTabSelection(2);
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * An index other than 0, 1 or 2 hides every fragment, shows none and still commits.
     */
    void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the chosen fragment visible after the commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                setCheckedIndex(0);
                if (colCalssFragment == null) {
                    colCalssFragment = new ColCalssFragment();
                    // The tag equals the tab index, which is how fillView finds this fragment
                    // again.
                    transaction.add(R.id.guide_tab_rl, colCalssFragment, "0");
                } else {
                    transaction.show(colCalssFragment);
                }
                break;
            case 1:
                setCheckedIndex(1);
                if (colConcernSchoolFragment == null) {
                    colConcernSchoolFragment = new ColConcernSchoolFragment();
                    transaction.add(R.id.guide_tab_rl, colConcernSchoolFragment, "1");
                } else {
                    transaction.show(colConcernSchoolFragment);
                }
                break;
            case 2:
                setCheckedIndex(2);
                if (colConcernFreindFragment == null) {
                    colConcernFreindFragment = new ColConcernFreindFragment();
                    transaction.add(R.id.guide_tab_rl, colConcernFreindFragment, "2");
                } else {
                    transaction.show(colConcernFreindFragment);
                }
                break;
        }
        // commit only schedules the transaction; the fragment manager applies it later on the main
        // thread.
        transaction.commit();
    }

    void setCheckedIndex(int index) {
        for (int i = 0; i < views.size(); i++) {
            // The chosen bar gets #4A7564 and the rest get #E6EAED. For example, index 1 colors
            // only view2 with the first value.
            views.get(i).setBackgroundColor(index == i ? Color.parseColor("#4A7564") : Color.parseColor("#E6EAED"));
        }
    }

    /**
     * 隐藏fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs whose fragment has not been created yet.
        if (colCalssFragment != null) {
            transaction.hide(colCalssFragment);
        }
        if (colConcernFreindFragment != null) {
            transaction.hide(colConcernFreindFragment);
        }
        if (colConcernSchoolFragment != null) {
            transaction.hide(colConcernSchoolFragment);
        }
    }

}

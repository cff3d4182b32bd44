/*
 * Shows text slides in a ViewPager above a row of dots that track the current page. fillView adds
 * one dot per slide, attaches an adapter that makes each slide a TextView, and sends page changes
 * to showPage, which recolors the dots and shows or hides the login button. The button stores a
 * flag that WelcomeActivity reads on later starts.
 */
package com.dravanix.jrtrained.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.utils.CommonUtils;

/**
 * The first-run slides, one dot a slide; the login button shows on the last one and is remembered,
 * so the guide shows once.
 */
public class GuideActivity extends BaseActivity {
    /**
     * WelcomeActivity reads this same preference file and key, so both sides must change together
     * or the guide shows on every start.
     */
    static final String GUIDE_SETTING = "guide_setting";
    static final String GUIDE_SHOWN = "shown";
    private static final String[] SLIDES = {"海量课程 随时学习", "模拟试题 错题回顾", "学习统计 每日提醒"};

    /**
     * These views are filled only when BaseActivity binds, which runs after initView, so they are
     * null inside initView.
     */
    @BindView(R.id.ii_viewpager)
    ViewPager slidePager;
    @BindView(R.id.layout_pc_points)
    LinearLayout points;
    @BindView(R.id.login_bt)
    Button loginBt;

    @Override
    public void initView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void fillView() {
        super.fillView();
        // Each dot gets half its side as left and right margin, so neighbouring dots sit one full
        // dot width apart (half plus half).
        int size = CommonUtils.dp2px(this, 8);
        for (int i = 0; i < SLIDES.length; i++) {
            View point = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            points.addView(point, params);
        }
        slidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return SLIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the TextView itself as the page key, so an identity
                // check matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView slide = new TextView(GuideActivity.this);
                slide.setText(SLIDES[position]);
                slide.setTextSize(24);
                slide.setGravity(Gravity.CENTER);
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        slidePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The pager does not report the first page as selected, so the dots and button for page 0
        // are set here.
        showPage(0);
    }

    private void showPage(int position) {
        // Child i is the dot for page i because fillView adds the dots in slide order.
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setBackgroundColor(i == position ? 0xFF4A7564 : 0xFFCCCCCC);
        }
        // With three slides, only position 2 shows the button.
        loginBt.setVisibility(position == SLIDES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.login_bt)
    public void onViewClicked() {
        // commit writes synchronously, so the flag is stored before this screen finishes.
        getSharedPreferences(GUIDE_SETTING, MODE_PRIVATE).edit().putBoolean(GUIDE_SHOWN, true).commit();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}

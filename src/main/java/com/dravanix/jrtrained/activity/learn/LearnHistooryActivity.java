/*
 * Shows the learning history for one class under four tabs, each a fragment added lazily into the
 * same container and then hidden or shown on later taps. fillView collects the four checkable tab
 * views in order, so list position matches tab index 0 to 3, puts the classesId extra into a
 * bundle given as arguments to every fragment, and opens tab 0. Each tab tap runs setTabSelection,
 * which hides all existing fragments, checks the matching tab, and shows or creates the chosen one
 * in a single committed transaction. fragmentManager is set in fillView, which must happen before
 * any setTabSelection call.
 */
package com.dravanix.jrtrained.activity.learn;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.fragment.AllHostoryFragment;
import com.dravanix.jrtrained.fragment.DayHostoryFragment;
import com.dravanix.jrtrained.fragment.MonthHostoryFragment;
import com.dravanix.jrtrained.fragment.WeekHostoryFragment;

import java.util.ArrayList;
import java.util.List;

public class LearnHistooryActivity extends BaseActivity {

	@BindView(R.id.all_history_ct)
	CheckedTextView allHistoryCt;
	@BindView(R.id.all_day_ct)
	CheckedTextView allDayCt;
	@BindView(R.id.all_week_ct)
	CheckedTextView allWeekCt;
	@BindView(R.id.all_month_ct)
	CheckedTextView allMonthCt;
	@BindView(R.id.title_right_iv)
	ImageView titleRightIv;
	@BindView(R.id.title_title_tv)
	TextView titleTitleTv;

	/**
	 * One bundle instance, holding only classesId, is set as the arguments of every fragment this
	 * screen creates.
	 */
	private Bundle bundle = new Bundle();

	/**
	 * The order of the adds in fillView fixes the index each tab view has in setCheckedIndex, and
	 * it must match the cases of setTabSelection.
	 */
	List<CheckedTextView> checkedTextViewList = new ArrayList<CheckedTextView>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_learn_history);
	}

	@Override
	public void fillView() {
		super.fillView();
		titleRightIv.setVisibility(View.GONE);
		titleTitleTv.setText("学习历史");
		checkedTextViewList.add(allHistoryCt);
		checkedTextViewList.add(allDayCt);
		checkedTextViewList.add(allWeekCt);
		checkedTextViewList.add(allMonthCt);
		fragmentManager = getSupportFragmentManager();
		// A recreated screen gets back the fragments that the manager restored, by their tab's tag.
		allHostoryFragment = (AllHostoryFragment) fragmentManager.findFragmentByTag("0");
		dayHostoryFragment = (DayHostoryFragment) fragmentManager.findFragmentByTag("1");
		weekHostoryFragment = (WeekHostoryFragment) fragmentManager.findFragmentByTag("2");
		monthHostoryFragment = (MonthHostoryFragment) fragmentManager.findFragmentByTag("3");
		classesId = getIntent().getStringExtra("classesId");
		// Filled before setTabSelection(0) below, so the first fragment created already finds
		// classesId in its arguments.
		bundle.putString("classesId", classesId);
		setTabSelection(0);
	}

	private String classesId;
	FragmentManager fragmentManager;

	@OnClick({ R.id.all_history_ct, R.id.all_day_ct, R.id.all_week_ct, R.id.all_month_ct, R.id.title_back_iv })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_history_ct:
			setTabSelection(0);
			break;
		case R.id.all_day_ct:
			setTabSelection(1);
			break;
		case R.id.all_week_ct:
			setTabSelection(2);
			break;
		case R.id.all_month_ct:
			setTabSelection(3);
			break;
		case R.id.title_back_iv:
			this.finish();
		default:
			break;
		}
	}

	AllHostoryFragment allHostoryFragment;
	DayHostoryFragment dayHostoryFragment;
	WeekHostoryFragment weekHostoryFragment;
	MonthHostoryFragment monthHostoryFragment;

	/**
	 * Checks only the view at index and colours it white; every other view is unchecked and gets
	 * the fixed green-grey colour. An index outside 0 to 3 unchecks all four.
	 */
	void setCheckedIndex(int index) {
		for (int i = 0; i < checkedTextViewList.size(); i++) {
			checkedTextViewList.get(i).setChecked(index == i);
			checkedTextViewList.get(i).setTextColor(index == i ? Color.WHITE : Color.parseColor("#4A7564"));
		}
	}

	/**
	 * Hides every fragment created so far so the one shown next is the only visible one; a null
	 * field is a tab not yet opened on this screen.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (allHostoryFragment != null) {
			transaction.hide(allHostoryFragment);
		}
		if (dayHostoryFragment != null) {
			transaction.hide(dayHostoryFragment);
		}
		if (weekHostoryFragment != null) {
			transaction.hide(weekHostoryFragment);
		}
		if (monthHostoryFragment != null) {
			transaction.hide(monthHostoryFragment);
		}
	}

	/**
	 * Example: the first tap on the week tab, with only tab 0 opened, hides fragment "0", checks
	 * index 2 and adds a new WeekHostoryFragment tagged "2" into guide_tab_rl; a later tap shows
	 * that same instance instead of adding another. The tags "0" to "3" match the lookups in
	 * fillView. An index outside 0 to 3 leaves the tab checks as they were, but the transaction
	 * still commits the hiding.
	 */
	void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			setCheckedIndex(0);
			if (allHostoryFragment == null) {
				allHostoryFragment = new AllHostoryFragment();
				allHostoryFragment.setArguments(bundle);
				transaction.add(R.id.guide_tab_rl, allHostoryFragment, "0");
			} else {
				transaction.show(allHostoryFragment);
			}
			break;
		case 1:
			setCheckedIndex(1);
			if (dayHostoryFragment == null) {
				dayHostoryFragment = new DayHostoryFragment();
				dayHostoryFragment.setArguments(bundle);
				transaction.add(R.id.guide_tab_rl, dayHostoryFragment, "1");
			} else {
				transaction.show(dayHostoryFragment);
			}
			break;
		case 2:
			setCheckedIndex(2);
			if (weekHostoryFragment == null) {
				weekHostoryFragment = new WeekHostoryFragment();
				weekHostoryFragment.setArguments(bundle);
				transaction.add(R.id.guide_tab_rl, weekHostoryFragment, "2");
			} else {
				transaction.show(weekHostoryFragment);
			}
			break;
		case 3:
			setCheckedIndex(3);
			if (monthHostoryFragment == null) {
				monthHostoryFragment = new MonthHostoryFragment();
				monthHostoryFragment.setArguments(bundle);
				transaction.add(R.id.guide_tab_rl, monthHostoryFragment, "3");
			} else {
				transaction.show(monthHostoryFragment);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}
}

/*
 * Shows one question's options, labelled by letter, in one of two modes chosen by flag. With flag
 * 1, each row reports the user's recorded choice and whether it was right. Otherwise, rows reflect
 * choices made through this adapter. setPosition records those choices as option numbers,
 * getPositions hands them out, and isRight compares them with the options marked right.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonOptionen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionItemAdapter extends CommonAdapter<JsonOptionen> {
	Context mContext;
	int flag;
	private List<Integer> positionArr = new ArrayList<Integer>();
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G" };

	public QuestionItemAdapter(Context context, List<JsonOptionen> data,
			int flag) {
		super(context, data, R.layout.adapter_question_item_result, false);
		mContext = context;
		this.flag = flag;
	}

	@Override
	public void convert(ViewHolder holder, JsonOptionen option,
			int position) {
		if (option != null) {
			// getNo() indexes letters directly, so it must lie in 0..6; 0 shows A.
			holder.setText(R.id.item_title_tv, letters[option.getNo()] + ","
					+ option.getValue());
			if (flag == 1) {
				if (option.isUserSelect()) {
					if (option.isRight()) {
						holder.setImageResource(R.id.result_iv,
								R.drawable.selected_icon);
					} else {
						holder.setImageResource(R.id.result_iv,
								R.drawable.select_wrong);
					}
				} else {
					holder.setImageResource(R.id.result_iv,
							R.drawable.unselect_icon);
				}
			} else {
				holder.setImageResource(
						R.id.result_iv,
						positionArr.contains(option.getNo()) ? R.drawable.selected_icon
								: R.drawable.unselect_icon);
			}

			if (!TextUtils.isEmpty(option.getImgValue())) {
				holder.setImageResource(R.id.title_iv, option.getImgValue());
			}

		}
	}

	/**
	 * With isSignle the set is replaced by the tapped option; otherwise the option toggles, e.g.
	 * tapping B twice adds then removes 1.
	 */
	public void setPosition(int position, boolean isSignle) {
		int no = getItem(position).getNo();
		if (isSignle) {
			if (positionArr.size() != 0) {
				positionArr.clear();
			}
			positionArr.add(no);
		} else {
			if (positionArr.contains(no)) {
				// Boxing selects remove(Object), so the number itself is removed rather than the
				// element at that index.
				positionArr.remove(Integer.valueOf(no));
			} else {
				positionArr.add(no);
			}
		}
		notifyDataSetChanged();
	}


	public Integer[] getPositions() {
		return positionArr.toArray(new Integer[positionArr.size()]);
	}

	public boolean isRight() {
		List<Integer> rights = new ArrayList<Integer>();
		Iterator<JsonOptionen> iterator = mData.iterator();
		while (iterator.hasNext()) {
			JsonOptionen option = iterator.next();
			if (option.isRight())
				rights.add(option.getNo());
		}

		boolean isRight = true;
		// Yields true when each chosen number is among the right ones; an empty choice also yields
		// true.
		for (Integer no : positionArr) {
			if (!rights.contains(no)) {
				isRight = false;
				break;
			}
		}
		return isRight;
	}
}

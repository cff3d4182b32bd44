/*
 * Binds each examination to a one-line title; the index fixed at construction decides, for every
 * row alike, whether a count is added.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonExamination;

import java.util.List;

public class QuestionAdapter extends CommonAdapter<JsonExamination> {
	Context mContext;
	int index;

	public QuestionAdapter(Context context, List<JsonExamination> data,
			int index) {
		super(context, data, R.layout.adapter_question_item, false);
		mContext = context;
		this.index = index;
	}

	@Override
	public void convert(ViewHolder holder, JsonExamination examination, int position) {
		if (examination != null) {
			// With index 0 or less only the name shows; otherwise, for example, a count of 3 is
			// appended in parentheses after the name.
			holder.setText(
					R.id.item_title_tv,
					examination.getName()
							+ (index > 0 ? "(" + examination.getIncorrectCount()
									+ "题)" : ""));
		}
	}
}

/*
 * Shows each course video as a single row in the cardinality item layout, titled with the video's
 * alias. A null video leaves the row's views as they were, since nothing is set for it.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourseVideo;

import java.util.List;

public class CardinalityAdapter extends CommonAdapter<JsonCourseVideo> {
    Context mContext;

    public CardinalityAdapter(Context context, List<JsonCourseVideo> data) {
        super(context, data, R.layout.adapter_cardinality_item, false);

        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourseVideo video, int position) {
        if(video != null){

            holder.setText(R.id.item_title_tv, video.getAlias());

        }
    }


}

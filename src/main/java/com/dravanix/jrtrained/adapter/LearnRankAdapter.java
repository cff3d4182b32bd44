/*
 * Ranks users in list order, showing a rank number, photo, combined time and a score bar.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.StatisticsUser;

import java.util.List;

public class LearnRankAdapter extends CommonAdapter<StatisticsUser> {
   Context mContext;

    public LearnRankAdapter(Context context, List<StatisticsUser> data) {
        super(context, data, R.layout.adapter_learn_rank, true);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, StatisticsUser statisticsUser, int position) {
        if(statisticsUser != null){
            // The rank is the zero-based position plus one, so the first entry shows 1 and ranks
            // follow the list's order as given.
            holder.setText(R.id.rank_tv, ""+(position+1));
            holder.setImageResource(R.id.user_photo_iv, statisticsUser.getImage());
            // Exam time and video length counts are added before display, so 30 and 45 show 75.
            holder.setText(R.id.total_min_tv, ""+(statisticsUser.getExaminationTimeCount()+statisticsUser.getVideoLengthCount()));
            // The score is scaled down by 1000 for the bar, so a score of 45000 sets progress to
            // 45.
            holder.setProgress(R.id.progress_bar, statisticsUser.getTotalScore()/1000);

        }
    }
}

/*
 * Lists users from follow relations, each with photo, nickname, address and a follow button. The
 * button is hidden for mutual follows, and a tap passes one id to the listener registered through
 * setFunOprationLister. The isFun flag, fixed at construction, decides which of the user's two ids
 * that is.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.UserConcern;

import java.util.List;

/**
 * 关注的相关界面
 */
public class FunAdapter extends CommonAdapter<UserConcern>  {
   Context mContext;
    private FunOprationLister funOprationLister;
    /**
     * When true, rows report the user's userId; when false, they report the concernedUserId.
     */
    boolean isFun;
    public FunAdapter(Context context, List<UserConcern> data, int Rid,boolean isFun) {
        super(context, data, Rid, true);
        this.mContext = context;
        this.isFun = isFun;
    }

    @Override
    public void convert(ViewHolder holder, UserConcern userConcern, int position) {
        if(userConcern != null){

            holder.setImageResource(R.id.user_photo_iv, userConcern.getImage());
            holder.setText(R.id.name_tv, userConcern.getNickName());
            holder.setText(R.id.address_tv, userConcern.getAddress());

            final Button bt = holder.getView(R.id.fun_bt);
            // Hidden for mutual follows; shown again otherwise, since a recycled row may have hidden it.
            if(userConcern.isEachOther()){
               bt.setVisibility(View.GONE) ;
            }else{
               bt.setVisibility(View.VISIBLE) ;
            }

            // A new listener is attached on every bind, so a reused button reports the user of the
            // row it now shows.
            final String id = isFun ? userConcern.getUserId() : userConcern.getConcernedUserId();
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关注或取消关注
                    if(funOprationLister!=null){
                        // The listener field is read at click time, so a listener set after the
                        // rows were bound still receives taps; with none set, taps do nothing.
                        funOprationLister.opration(id);
                    }
                }
            });

        }
    }
    public interface FunOprationLister {
        public void opration(String userId);
    }

    public void setFunOprationLister(FunOprationLister funOprationLister){
        this.funOprationLister = funOprationLister;
    }
}

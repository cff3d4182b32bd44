/*
 * Lists course sets. Each row shows its name and, when the set is checked, an inner list of its
 * courses built with a fresh IsClassAdapter. Tapping an inner course reports that course's id to
 * the ItemClick passed to the constructor.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourse;
import com.dravanix.jrtrained.model.JsonCourseSet;

import java.util.List;

public class AllClassAdapter extends CommonAdapter<JsonCourseSet> {
   Context mContext;
    private ItemClick itemClick;
    public AllClassAdapter(Context context, List<JsonCourseSet> data, int Rid,ItemClick itemClick) {
        super(context, data, Rid, true);
        this.mContext = context;
        this.itemClick=itemClick;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourseSet courseSet, int position) {
        if(courseSet != null){
            holder.setText(R.id.name, courseSet.getName());
            ImageView iv = holder.getIv(R.id.iamge);
            MyListView ml = holder.getView(R.id.courlist);
            if(courseSet.isChecked()){
                iv.setVisibility(View.VISIBLE);
                ml.setVisibility(View.VISIBLE);
                // A new inner adapter is built on every bind of an expanded row, so a reused row
                // view always shows this set's courses.
                IsClassAdapter isClassAdapter = new IsClassAdapter(mContext,courseSet.getCourses(),R.layout.adapter_isclass);
                ml.setAdapter(isClassAdapter);
            }else{
                // INVISIBLE keeps the image's space in the row, while GONE takes the inner list
                // out of layout so that a collapsed row shrinks.
                iv.setVisibility(View.INVISIBLE);
                ml.setVisibility(View.GONE);
            }
            final List<JsonCourse> jsonCourses = courseSet.getCourses();
            ml.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    itemClick.click(jsonCourses.get(position).getCourseId());
                }
            });

        }
    }
    public interface ItemClick{
        void click(String courseId);
    }
}

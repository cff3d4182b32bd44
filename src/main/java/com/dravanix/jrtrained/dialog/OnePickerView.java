/*
 * Popup with a single wheel for picking one string from a list and reporting it through the submit
 * listener. The constructor stores the list, default value and listener, then initViewData
 * inflates the layout and binds the wheel. It also preselects the default and tracks later
 * selections in valueSelected. Submit passes the current value on and closes; cancel only closes.
 */
package com.dravanix.jrtrained.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.TosAdapterView;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;
import com.dravanix.jrtrained.custormview.wheelview.WheelViewCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnePickerView extends BasePopupWindow {
    @BindView(R.id.pv_View_normal)
    protected WheelView pvView;
    private WheelViewCommonAdapter commonAdapter;
    private Context context;
    private List<String> datas;
    private String valueSelected;
    protected onSubmitListener onSubmit;

    public OnePickerView(Context context, List<String> datas, String defaultValue, onSubmitListener onSubmit) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.valueSelected = defaultValue;
        this.onSubmit = onSubmit;

        initViewData();
    }

    private void initViewData() {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_one, null);
        ButterKnife.bind(this, view);

        // A null list is replaced by the labels "100" to "119", twenty entries.
        if (datas == null) datas = getDefaultData();
        commonAdapter = new WheelViewCommonAdapter(context, datas);
        pvView.setAdapter(commonAdapter);

        // With no default, the first entry is both stored and shown, so the list must then hold at
        // least one item. A given default is matched by indexOf.
        if (!TextUtils.isEmpty(valueSelected)) {
            pvView.setSelection(datas.indexOf(valueSelected));
        } else {
            valueSelected = datas.get(0);
            pvView.setSelection(0);
        }
        commonAdapter.setSelectPosition(pvView.getSelectedItemPosition());

        pvView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                // Stored on each change so that submit needs no wheel lookup.
                valueSelected = (String) pvView.getSelectedItem();
                commonAdapter.setSelectPosition(position);
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });

        setViw();
    }

    @OnClick(R.id.onePickerViewSubmit)
    protected void submit() {
        // Sends the default unchanged if the wheel was never moved.
        onSubmit.onSubmit(valueSelected);
        dismiss();
    }

    @OnClick(R.id.onePickerViewCancel)
    protected void cancel() {
        dismiss();
    }

    private List<String> getDefaultData() {
        List<String> height = new ArrayList<String>();
        for (int i = 100; i < 120; i++) {
            height.add("" + i);
        }
        return height;
    }

}

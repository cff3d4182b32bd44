/*
 * Popup with two linked wheels for choosing a province and then a city, reporting the pair as one
 * comma-joined string. The constructor parses an earlier "province,city" value, fills the province
 * wheel from CommonUtils, fills the city wheel for that province, and preselects both. Selecting a
 * province fetches that province's cities again into the shared city list, while selecting a city
 * only records it. Submit joins the two current names, hands them to the listener and closes.
 */
package com.dravanix.jrtrained.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.TosAdapterView;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;
import com.dravanix.jrtrained.custormview.wheelview.WheelViewCommonAdapter;
import com.dravanix.jrtrained.utils.CommonUtils;

import java.util.List;

@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class AddressPickerView extends BasePopupWindow {
    @BindView(R.id.pv_sheng)
    protected WheelView shengView;
    @BindView(R.id.pv_shi)
    protected WheelView shiView;
    private Context mContext;
    // Current province and city names; they seed the preselection and make up the submitted value.
    private String sheng;
    private String shi;
    private WheelViewCommonAdapter shengAdapter;
    List<String> shis;
    private WheelViewCommonAdapter shiAdapter;

    private AddressPickerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public AddressPickerView(Context context, onSubmitListener onSubmit, String address) {
        super(context);
        this.mContext = context;
        this.onSubmit = onSubmit;
        // Only input with exactly two comma-separated parts is used. For example, "A,B,C" splits
        // into three parts and falls back to the fixed default pair, as does null or empty input.
        if (address != null && !address.equals("")) {
            String[] addArr = address.split(",");
            if (addArr.length == 2) {
                sheng = addArr[0];
                shi = addArr[1];
            } else {
                sheng = "陕西省";
                shi = "西安市";
            }

        } else {
            sheng = "陕西省";
            shi = "西安市";
        }
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_address, null);
        // Binding has to follow inflation so the wheel fields exist before the code below uses
        // them.
        ButterKnife.bind(this, view);

        List<String> shengs = queryProvince();
        shengAdapter = new WheelViewCommonAdapter(context, shengs);
        shengView.setAdapter(shengAdapter);
        // indexOf gives the wheel position of the saved name in the fetched list, so the saved
        // name has to match an entry exactly.
        shengView.setSelection(shengs.indexOf(sheng));
        shengAdapter.setSelectPosition(shengView.getSelectedItemPosition());

        // shis is refilled in place later, so the list handed to shiAdapter stays the same
        // object.
        shis = queryCity(sheng);
        shiAdapter = new WheelViewCommonAdapter(context, shis);
        shiView.setAdapter(shiAdapter);
        shiView.setSelection(shis.indexOf(shi));
        shiAdapter.setSelectPosition(shiView.getSelectedItemPosition());

        //省
        shengView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                try {
                    sheng = (String) shengView.getSelectedItem();
                    shengAdapter.setSelectPosition(position);
                    // The city list is rebuilt from the new province name so the city wheel stays
                    // consistent with the province wheel, and the adapter is told afterwards so it
                    // redraws the new rows.
                    shis.clear();
                    shis.addAll(queryCity(sheng));
                    shiAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });
        //城市
        shiView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                try {
                    shi = (String) shiView.getSelectedItem();
                    shiAdapter.setSelectPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });

        setViw();
    }

    @OnClick(R.id.datePickerViewSubmit)
    protected void submit() {
        // Uses the same comma format the constructor parses, so passing this string back in as the
        // address restores both selections.
        String address = sheng + "," + shi;
        onSubmit.onSubmit(address);
        dismiss();
    }

    @OnClick(R.id.datePickerViewCancel)
    protected void cancel() {
        dismiss();
    }

    public AddressPickerView(Context context, String title, onSubmitListener onSubmit) {
        // Delegates with a null address, so the default pair is preselected.
        this(context, onSubmit, null);

    }

    private List<String> queryProvince() {
        // Passes a null parent code to fetch the top-level list.
        return CommonUtils.getProvinceCityAreasByParentCode(mContext, null);
    }

    private List<String> queryCity(String name) {
        // Resolves the province name to its code first, then fetches the entries under that code.
        String parentCode = CommonUtils.getCodeByName(mContext, name);
        return CommonUtils.getProvinceCityAreasByParentCode(mContext, parentCode);
    }
}

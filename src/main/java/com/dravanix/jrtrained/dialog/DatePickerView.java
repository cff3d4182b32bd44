/*
 * Popup with three wheels for choosing a year, month and day, submitted as a "year-month-day"
 * string that must fall before the current moment. The constructor splits an input "yyyy-MM-dd"
 * string, or today's date when none is given, into unpadded parts that index the year and month
 * lists. It then builds the day list for that month. Changing the year or month rebuilds the day
 * list in place for the new month length and rereads all three wheels, while changing the day only
 * rereads them. Submit reads the three selected strings as shared state.
 */
package com.dravanix.jrtrained.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dravanix.jrtrained.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class DatePickerView extends BasePopupWindow {
    @BindView(R.id.pv_yearView)
    protected WheelView yearView;
    @BindView(R.id.pv_monthView)
    protected WheelView monthView;
    @BindView(R.id.pv_dateView)
    protected WheelView dateView;
    // Selected parts as unpadded strings, for example "3" rather than "03", to match the wheel
    // list entries.
    private String yearSelected;
    private String monthSelected;
    private String daySelected;
    private WheelViewCommonAdapter yearAdapter;
    private WheelViewCommonAdapter monthAdapter;
    private WheelViewCommonAdapter dayAdapter;
    // Day labels for the current year and month; getDate refills this one list so dayAdapter
    // always sees it.
    private List<String> days;
    private Activity mContext;

    // Number of years offered, ending with the current year.
    private static final int showYear = 100; // 显示多少年
    // Shared format for the default input and for parsing the submitted value in submit.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    private  DatePickerView(Activity context) {
        super(context);
        this.mContext = context;
    }

    public DatePickerView(Activity context, onSubmitListener onSubmit, String yyyyMMdd) {
        super(context);
        this.mContext = context;
        this.onSubmit = onSubmit;
        if (yyyyMMdd == null || yyyyMMdd.equals("")) {
            // Missing input defaults to today, so every wheel has a preselection.
            yyyyMMdd = df.format(new Date());
        }
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_date, null);
        ButterKnife.bind(this, view);

        List<String> years = get100year();
        yearAdapter = new WheelViewCommonAdapter(context, years);
        yearView.setAdapter(yearAdapter);
        String y = getYear(yyyyMMdd);
        // The input year must fall within the last showYear years to match an entry.
        yearView.setSelection(years.indexOf(y));
        yearAdapter.setSelectPosition(yearView.getSelectedItemPosition());
        yearSelected = y;

        List<String> months = get12Month();
        monthAdapter = new WheelViewCommonAdapter(context, months);
        monthView.setAdapter(monthAdapter);
        String m = getMonth(yyyyMMdd);
        // getMonth strips the leading zero, so input "03" matches the list entry "3".
        monthView.setSelection(months.indexOf(m));
        monthAdapter.setSelectPosition(monthView.getSelectedItemPosition());
        monthSelected = m;

        // Must run before dayAdapter is built, since it creates and fills days.
        getDate(yearSelected, monthSelected);
        dayAdapter = new WheelViewCommonAdapter(context, days);
        dateView.setAdapter(dayAdapter);
        String d = getDay(yyyyMMdd);
        dateView.setSelection(days.indexOf(d));
        dayAdapter.setSelectPosition(days.indexOf(d));
        daySelected = d;

        yearView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                try {
                    yearSelected = (String) yearView.getSelectedItem();
                    // The day list is rebuilt before notifying, so switching from a 31-day month
                    // to a 30-day one drops "31". The day is reread afterwards because its row may
                    // have changed.
                    getDate(yearSelected, monthSelected);
                    dayAdapter.notifyDataSetChanged();
                    daySelected = (String) dateView.getSelectedItem();
                    monthSelected = (String) monthView.getSelectedItem();
                    yearAdapter.setSelectPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });

        monthView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                try {
                    // Same steps as the year listener, with the month taken as the new value.
                    monthSelected = (String) monthView.getSelectedItem();
                    getDate(yearSelected, monthSelected);
                    dayAdapter.notifyDataSetChanged();
                    daySelected = (String) dateView.getSelectedItem();
                    yearSelected = (String) yearView.getSelectedItem();
                    monthAdapter.setSelectPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {
            }
        });

        dateView.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                try {
                    // All three values are reread so the stored values match what the wheels show.
                    monthSelected = (String) monthView.getSelectedItem();
                    daySelected = (String) dateView.getSelectedItem();
                    yearSelected = (String) yearView.getSelectedItem();
                    dayAdapter.setSelectPosition(position);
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
        // The parts are unpadded, so year Y, month "3" and day "7" give "Y-3-7". Parsing with
        // yyyy-MM-dd still accepts the one-digit fields because the dashes separate them.
        String time = yearSelected + "-" + monthSelected + "-" + daySelected;
        try {
            Date date = df.parse(time);
            // The parsed value is midnight of the chosen day, so today passes while any later day
            // fails this check.
            if (date.before(new Date())) {
                onSubmit.onSubmit(time);
                dismiss();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached on a future date or a parse failure; the popup stays open so the user can pick
        // again.
        ToastUtils.showToast(mContext, "您选择的时间不能晚于当前时间!");
    }

    @OnClick(R.id.datePickerViewCancel)
    protected void cancel() {
        dismiss();
    }

    public DatePickerView(Activity context, String title, onSubmitListener onSubmit) {
        // Delegates with a null date, so today is preselected.
        this(context, onSubmit, null);
    }

    private List<String> get100year() {
        List<String> list = new ArrayList<String>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        int year = Integer.parseInt(df.format(new Date()));
        // Counts up from the current year minus 99, so with current year Y the list runs from Y-99
        // through Y: 100 entries with the newest last.
        for (int i = year - (showYear - 1); i <= year; i++) {
            list.add("" + i);
        }
        return list;
    }

    private List<String> get12Month() {
        List<String> list = new ArrayList<String>();
        // Labels run from "1" to "12" with no leading zero, matching getMonth's output.
        for (int i = 1; i <= 12; i++) {
            list.add("" + i);
        }
        return list;
    }

    private void getDate(String year, String month) {
        int dayCount = calDayByYearAndMonth(year, month);
        // The list is created once and then cleared and refilled, so the reference held by
        // dayAdapter stays valid.
        if (days == null) {
            days = new ArrayList<>();
        }
        days.clear();
        for (int j = 1; j <= dayCount; j++) {
            days.add(j + "");
        }
    }

    private static int calDayByYearAndMonth(String year, String month) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
        Calendar rightNow = Calendar.getInstance();
        try {
            // One-digit months are padded, so "2" becomes "02" before parsing "year/02".
            // getActualMaximum then gives 28 or 29 for February, depending on whether the year is
            // a leap year.
            rightNow.setTime(simpleDate.parse(year + "/" + (month.length() == 1 ? "0" + month : month)));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current moment, so the count is the length
            // of the current month.
            e.printStackTrace();
        }
        return rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String getYear(String yyyyMMdd) {
        return yyyyMMdd.split("-")[0];
    }

    private String getMonth(String yyyyMMdd) {
        String month = yyyyMMdd.split("-")[1];
        // Strips one leading zero, so "03" becomes "3". The split assumes at least two dashes in
        // the input.
        if (month.startsWith("0")) {
            month = month.substring(1);
        }
        return month;
    }

    private String getDay(String yyyyMMdd) {
        String day = yyyyMMdd.split("-")[2];
        // Same stripping as getMonth, so "07" becomes "7" to match the day labels.
        if (day.startsWith("0")) {
            day = day.substring(1);
        }
        return day;
    }

}

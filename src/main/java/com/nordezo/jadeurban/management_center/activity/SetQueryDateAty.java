/*
 * Lets the user pick a start date, an end date and optionally a query type, then returns them to
 * the calling activity. init reads the type list, log type and type name from the launching intent
 * and fills in default dates. A tap on the type label opens a list popup, and a tap on either date
 * opens one shared calendar popup. The field type records which date label opened the calendar, so
 * the callback writes to that label. The query button packs both dates, logType and typeName into
 * a result intent with code 1 and finishes.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.bean.FundInquiryBean;
import com.nordezo.jadeurban.shopCar.adapter.QueryTypePopAdp;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CalenderTwoPop;
import com.nordezo.jadeurban.view.KCalendar;

import java.util.ArrayList;

public class SetQueryDateAty extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.tv_query_type)
    TextView tvQueryType;
    @Bind(R.id.tv_start_data_hint)
    TextView tvStartDataHint;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.btn_query)
    Button btnQuery;

    public static final String KEY_TYPE_LIST = "type_name_list";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_TYPE_NAME = "type_name";

    /**
     * This field is static, so one value is shared by every instance of this activity. It holds
     * the last date set, either the default or a calendar pick.
     */
    private static String DateFormat = "";
    private ArrayList<FundInquiryBean.TypeNameEntity> listTypeName;
    private int type = 0; // 0 start 1 end
    private int logType;
    private String typeName;
    private QueryTypePopAdp TypeNameAdp;
    private PopupWindow popTypeName;
    private View popTypeNameView;
    private ListView lv_popTypeName;


    private CalenderTwoPop calendarPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_set_query_date);
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        setTitle(res.getString(R.string.text_set_query_date));
        Intent intent = getIntent();
        listTypeName = intent.getParcelableArrayListExtra(KEY_TYPE_LIST);
        logType = intent.getIntExtra(KEY_LOG_TYPE, 0);
        typeName = intent.getStringExtra(KEY_TYPE_NAME);
        // If the list is missing or empty, the type label is hidden and TypeNameAdp stays null. A
        // hidden label cannot be tapped, so OnClick only uses the adapter when it exists.
        if (listTypeName != null && listTypeName.size() > 0) {
            TypeNameAdp = new QueryTypePopAdp(this);
            TypeNameAdp.setData(listTypeName);
            tvQueryType.setVisibility(View.VISIBLE);
            tvQueryType.setText(typeName);
        } else {
            tvQueryType.setVisibility(View.GONE);
        }
        DateFormat = Tools.GetDataTime();
        tvEndDate.setText(DateFormat);
        // The start date defaults to the value Tools.GetSysDate derives from the end date with the
        // arguments 0, -1, 0.
        String lastMonth = Tools.GetSysDate("yyyy-MM-dd", DateFormat, 0, -1, 0);
        tvStartDate.setText(lastMonth);
        calendarPop = new CalenderTwoPop(context, rel_title, new popCalendarClick(), DateFormat);

    }

    private void initTypeNamePop() {
        // The popup is built on the first tap rather than in init because it takes tvQueryType's
        // width, which is 0 before layout.
        popTypeNameView = View.inflate(SetQueryDateAty.this, R.layout.pop_preferential, null);
        popTypeName = new PopupWindow(popTypeNameView, tvQueryType.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        lv_popTypeName = (ListView) popTypeNameView.findViewById(R.id.lv_pop_preferential);
        lv_popTypeName.setAdapter(TypeNameAdp);
        lv_popTypeName.setOnItemClickListener(this);
        popTypeName.setOutsideTouchable(true);
        // A background combined with setOutsideTouchable lets a touch outside the popup dismiss
        // it. On older Android versions, a popup without a background ignores outside touches.
        popTypeName.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showCalender() {
        if (calendarPop.isShowing()) {
            calendarPop.dismiss();
        } else {
            calendarPop.showAsDropDown(rel_title, 0, 0);
        }
    }

    @OnClick({R.id.tv_query_type, R.id.tv_start_date, R.id.tv_end_date, R.id.btn_query})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query_type:
                if (popTypeName == null) {
                    initTypeNamePop();
                }
                if (TypeNameAdp.getCount() > 0) {
                    popTypeName.showAsDropDown(tvQueryType);
                }
                break;
            case R.id.tv_end_date:
                type = 1;
                showCalender();
                break;
            case R.id.tv_start_date:
                type = 0;
                showCalender();
                break;
            case R.id.btn_query:
                String startTime = tvStartDate.getText().toString();
                String endTime = tvEndDate.getText().toString();
                Intent intent = new Intent();
                intent.putExtra(KEY_START_TIME, startTime);
                intent.putExtra(KEY_END_TIME, endTime);
                intent.putExtra(KEY_LOG_TYPE, logType);
                intent.putExtra(KEY_TYPE_NAME, typeName);
                // The caller receives result code 1 and these four extras in onActivityResult.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the type popup's list are handled, and the position is checked against
        // the list size before it is read.
        if (parent == lv_popTypeName) {
            popTypeName.dismiss();
            if (listTypeName != null && listTypeName.size() > position) {
                logType = listTypeName.get(position).logType;
                typeName = listTypeName.get(position).typeName;
                tvQueryType.setText(listTypeName.get(position).typeName);
            }
        }
    }


    class popCalendarClick implements CalenderTwoPop.popCalanderCallBack {

        @Override
        public void onCalanderClick(int row, int col, String dateFormat, KCalendar calendar) {
            MyApp.getLyLog().e("dateFormat --------- " + dateFormat);
            // The month is the text between the first and last dash, so a yyyy-MM-dd value with
            // month 03 yields 3.
            int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
            // A day from a neighbouring month only turns the page. Shown month 3 with tapped month
            // 2 gives 1, and shown month 1 with tapped month 12 gives -11. Both cases call
            // lastMonth, keep the popup open and leave the date unset.
            if (calendar.getCalendarMonth() - month == 1//跨年跳转
                    || calendar.getCalendarMonth() - month == -11) {
                calendar.lastMonth();

            } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                    || month - calendar.getCalendarMonth() == -11) {
                calendar.nextMonth();

            } else {
                // Only a day in the shown month is taken. It is highlighted, stored, written to
                // the label chosen by type, and then the popup closes.
                calendar.removeAllBgColor();
                calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                DateFormat = dateFormat;
                if (type == 0) {
                    tvStartDate.setText(DateFormat);
                } else {
                    tvEndDate.setText(DateFormat);
                }
                calendarPop.dismiss();
            }

        }
    }


}

/*
 * Lets a shop owner choose between two list display styles, shown as two radio-style rows, and
 * saves the choice to the server. The starting choice comes from the launching intent's listStyle
 * extra and defaults to 1. Tapping a row changes select_index and redraws the markers, and the OK
 * button posts the token, the shop id and that index. On success the activity returns the index to
 * its caller with result code 6, on the same intent it was started with.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.ReportData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;

import java.util.HashMap;
import java.util.Map;

public class BabyShowStyleAty extends BaseActivity implements View.OnClickListener {

    private Intent intent;

    private RelativeLayout rel_center_1, rel_center_2;
    private ImageView img_select_time, img_select_line;

    /**
     * 1 marks the first row and 2 the second; any other value leaves both markers unselected.
     */
    private int select_index = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        select_index = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_baby_show_style);
        setTitle(res.getString(R.string.text_goods_show_style));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.ok));
        intent = getIntent();
        rel_center_1 = (RelativeLayout) findViewById(R.id.rel_center_1);
        rel_center_2 = (RelativeLayout) findViewById(R.id.rel_center_2);
        img_select_time = (ImageView) findViewById(R.id.img_select_time);
        img_select_line = (ImageView) findViewById(R.id.img_select_line);

        rel_center_1.setOnClickListener(this);
        rel_center_2.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        select_index = getIntent().getIntExtra("listStyle", 1);
        selectLevel(select_index);

    }

    /**
     * Resets both markers before highlighting one, so at most one row appears chosen.
     */
    private void selectLevel(int select_index) {
        img_select_time.setBackgroundResource(R.drawable.rbtn);
        img_select_line.setBackgroundResource(R.drawable.rbtn);
        if (select_index == 1) {
            img_select_time.setBackgroundResource(R.drawable.rbtn_h);
        } else if (select_index == 2) {
            img_select_line.setBackgroundResource(R.drawable.rbtn_h);
        }
    }

    /**
     * Shows the loading layer for the length of the request and hides it again on both success and
     * error.
     */
    private void editStoreShowStyle(Map<String, String> params, String URL) {
        LyHttpManager mHttpClient = new LyHttpManager();
        String url = URL;
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, url, new LyHttpManager.MyResultCallback<LYArrResultBean<ReportData>>() {

            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<ReportData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    // Writes the chosen index into the launching intent and returns it with result
                    // code 6, so the caller can read listStyle from it.
                    intent.putExtra("listStyle",select_index);
                    setResult(6, intent);
                    finish();
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
                } else {
                    // On failure the screen stays open with the current choice, so the user can
                    // retry.
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_center_1:
                select_index = 1;
                selectLevel(select_index);
                break;
            case R.id.rel_center_2:
                select_index = 2;
                selectLevel(select_index);
                break;

            case R.id.tv_editor:
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", MyApp.getInstance().getToken());
                map.put("shopId", MyApp.getInstance().getShopId());
                // Sent as text, for example "2" for the second row.
                map.put("listStyle", "" + select_index);
                editStoreShowStyle(map, "http://shop.example/index.php/Api/Shops/modifyListStyle");
                break;
        }

    }
}

/*
 * Shows the shop's current template as an image and a name, with a grid of every other template to
 * choose from. Template ids are 1-based and index the parallel arrays imageCurrent, templateStr
 * and selectTemplateStr as id minus 1. Tapping a grid item records its id and shows the confirm
 * button. Confirming posts the chosen id with the shop id and token; if the server returns code 1,
 * the activity hands result 12 to its caller and finishes. Tapping the current image opens
 * PreviewTemplateAty for the current id.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.adapter.SelectTemplateAdp;
import com.nordezo.jadeurban.my_store.bean.TemplateBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺装修
 *
 */
public class StoreTempLateAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_current_store_template)
    TextView textCurrentStoreTemplate;
    @Bind(R.id.current_template)
    TextView currentTemplate;
    @Bind(R.id.page_01)
    ImageView page01;
    @Bind(R.id.sv_template)
    ScrollView svTemplate;
    @Bind(R.id.gv_template)
    MyGridView gvTemplate;
    private Context context;
    private LyHttpManager mHttpClient;
    private int msg;
    private String storeId = "";
    /**
     * Holds one drawable per template, indexed by id minus 1; it needs at least as many entries as
     * selectTemplateStr, or the list-building loop indexes past its end.
     */
    private int[] imageCurrent = {R.drawable.img_page_01, R.drawable.img_page_02, R.drawable.img_page_03, R.drawable.img_page_04, R.drawable.img_page_05};//当前模板使用的图片
    /**
     * Comes from the caller and must be 1 or more: left at its default 0, the lookups in onCreate
     * use index -1 and throw.
     */
    private int currentTempLateId;//当前模板id
    /**
     * Set only by grid taps and stays 0 until an item is chosen.
     */
    private int tempLateId;//要选择的模板ID
    private String[] selectTemplateStr = null;
    private String[] templateStr = null;
    private SelectTemplateAdp templateAdp;

    /**
     * Filled once in onCreate with every template except the current one, and shared with the grid
     * adapter.
     */
    private ArrayList<TemplateBean> templateList = new ArrayList<>();//模版集合
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_store_template);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_store_template));
        this.context = this;
        mHttpClient = new LyHttpManager();
        intent = getIntent();
        // Replaces the empty default with the caller's extra, which is null when the extra is
        // missing; it is sent unchanged as shopId.
        storeId = intent.getStringExtra("shopId");
        currentTempLateId = intent.getIntExtra("current_template_id", currentTempLateId);
        selectTemplateStr = res.getStringArray(R.array.str_array_select_template);
        templateStr = res.getStringArray(R.array.str_array_template);
        // Id 3, for example, gives index 2, so img_page_03 and the third templateStr entry are
        // shown.
        page01.setImageResource(imageCurrent[currentTempLateId - 1]);
        currentTemplate.setText(templateStr[currentTempLateId - 1]);
        tv_editor.setText(res.getString(R.string.ok));

        tv_editor.setOnClickListener(this);
        page01.setOnClickListener(this);
        // With current id 2 and five entries, the list holds ids 1, 3, 4 and 5, in that order.
        for (int i = 0; i < selectTemplateStr.length; i++) {
            if ((currentTempLateId - 1) != i) {// 模版从1开始
                TemplateBean bean = new TemplateBean();
                bean.template = selectTemplateStr[i];
                bean.templateIcon = imageCurrent[i];
                // Converts the 0-based array index back to the 1-based id that the server and the
                // preview screen use.
                bean.templateId = i + 1;
                templateList.add(bean);
            }
        }
        templateAdp = new SelectTemplateAdp(this, templateList);
        gvTemplate.setAdapter(templateAdp);
        // The post runs after onCreate returns, once the grid has its adapter, so the final scroll
        // puts the view at the top of the filled content.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                svTemplate.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                storeTempLate();
                break;
            case R.id.page_01:
                // This local intent hides the launching intent field, which stays untouched for
                // use as result data.
                Intent intent = new Intent(this, PreviewTemplateAty.class);
                intent.putExtra("current_template_id", currentTempLateId);
                startActivity(intent);
                break;
        }
    }

    @OnItemClick(R.id.gv_template)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the grid's own adapter, so a position maps into templateList,
        // which skips the current template.
        TemplateBean bean = (TemplateBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            tempLateId = bean.templateId;
        }
        // The confirm button is shown only from here, after the user has picked a template.
        tv_editor.setVisibility(View.VISIBLE);
    }

    /**
     * 修改模版
     */
    private void storeTempLate() {
        Map<String, String> map = new HashMap<>();
        map.put("templateId", tempLateId + "");
        map.put("shopId", storeId);
        map.put("token", MyApp.getInstance().getToken());
        // The loading overlay is shown before the request and hidden in both callbacks.
        linLoadding.setVisibility(View.VISIBLE);
        // Sends templateId as a decimal string, together with the caller's shop id and the app
        // token.
        mHttpClient.startPostQueue(map, "https://shop.example/index.php/Api/Shops/modifyTemplateId", new LyHttpManager.MyResultCallback<String>() {

                    @Override
                    public void onError(String result, Exception e) {
                        // On failure the error is logged, a toast shows, and the screen stays open
                        // so the user can try again.
                        MyApp.getLyLog().e("e ---------- " + e.toString());
                        MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                        linLoadding.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyApp.getLyLog().e("response ---------- " + response);
                        linLoadding.setVisibility(View.GONE);
                        // A null response only hides the overlay and shows no message.
                        if (response != null) {
                            LYResultBean resultBean = LYParasJson.getResult(response);
                            if (resultBean != null) {
                                // Only code 1 counts as success; any other code, or a result that
                                // cannot be parsed, shows the same error toast.
                                if (resultBean.code == 1) {
                                    Toast.makeText(context, "模版修改成功！！！", Toast.LENGTH_SHORT).show();
                                    intent.putExtra("strotTemplate", msg);
                                    // The launching intent, now carrying the extra, is returned to
                                    // the caller with result code 12 before the screen closes.
                                    setResult(12, intent);
                                    finish();
                                } else {
                                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                                }
                            } else {
                                MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                            }
                        }
                    }
                }

        );
    }

}

/*
 * Lets the user file an after-sales request for one order. On creation it fetches the order's
 * goods and shows them in a selectable list, while pictures chosen in the image picker appear in
 * the grid at once and are uploaded one by one in the background. Each successful upload result is
 * stored in picDataHashMap under its local path, and a failed upload removes that path from the
 * grid. The goods adapter reports its list back through CopyList, which rebuilds goodsIdList.
 * Submitting waits until pendingUploads is zero, then posts the joined goods ids, the typed text
 * and a JSON array of uploaded picture paths, and closes the screen on success.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.interfaces.CustomListCablck;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.adapter.ApplyCustAdp;
import com.nordezo.jadeurban.management_center.bean.ApplyCustBean;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.my_store.adapter.UploadPhotoAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyGridView;
import com.nordezo.jadeurban.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * TODO(申请售后)
 */
public class ApplyCustomerAty extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, CustomListCablck {
    /**
     * Filled from the "orderId" intent extra in onCreate and sent with both the info request and
     * the submit request.
     */
    private String OrderId = "";
    private MyListView lv_apply_goods;
    private Resources res;
    private Context context;
    private ApplyCustAdp mApplyCustAdp;
    private Intent intent;
    private LyHttpManager mHttpClient;
    private MyGridView gv_upload_pic;
    private UploadPhotoAdp uploadPicAdp;
    /**
     * Pictures shown in the grid; each entry's id is its local path, so the upload callbacks can
     * find and remove it.
     */
    private ArrayList<GoodsBean.PicsEntity> list = new ArrayList<GoodsBean.PicsEntity>();
    private LoaddingDialog loaddingDialog;
    /**
     * Keyed by local path and holding only successful uploads; only these values reach the
     * submitted pics JSON.
     */
    HashMap<String, GoodsBean.PicsEntity> picDataHashMap = new HashMap<String, GoodsBean.PicsEntity>();
    ArrayList<GoodsBean> goodsList = new ArrayList<GoodsBean>();//用来接收,检索出来选择的数据源
    ArrayList<String> goodsIdList = new ArrayList<String>();//用来接收,检索出来的数据ID
    private EditText ed_ramind_info;
    /**
     * Raised when an upload is started and lowered in either upload callback; saveData refuses to
     * submit while it is above zero.
     */
    private int pendingUploads = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_apply_customer);
        context = this;
        res = getResources();
        setTitle(res.getString(R.string.text_apply_title));
        intent = getIntent();
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_submit));
        tv_editor.setOnClickListener(this);
        OrderId = intent.getStringExtra("orderId");
        mHttpClient = new LyHttpManager();
        loaddingDialog = new LoaddingDialog(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", OrderId);
        // The callback of this request uses lv_apply_goods and mApplyCustAdp, which are only
        // assigned a few lines below.
        getApplyCustomerInfo(map, "http://shop.example/index.php/Api/UserOrder/serviceInfo");
        lv_apply_goods = (MyListView) findViewById(R.id.lv_apply_goods);
        gv_upload_pic = (MyGridView) findViewById(R.id.gv_upload_pic);
        ed_ramind_info = (EditText) findViewById(R.id.ed_ramind_info);
        mApplyCustAdp = new ApplyCustAdp(context, this);
        // Passing itemCablck means that whenever the grid adapter calls delete, the given id is
        // removed from picDataHashMap, whose keys are local paths.
        uploadPicAdp = new UploadPhotoAdp(context, 12, itemCablck);
        gv_upload_pic.setAdapter(uploadPicAdp);
        lv_apply_goods.setOnItemClickListener(this);
        gv_upload_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Opens the picker only when the grid is empty or the tapped cell is one past the
                // last picture, e.g. with 3 pictures only position 3 opens it; taps on existing
                // pictures do nothing here.
                if (list == null || list.size() == 0 || list.size() == arg2) {
                    Intent intent = new Intent(ApplyCustomerAty.this, MultiImageSelectorActivity.class);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 6);
                    // 10086 is the request code that onActivityResult matches.
                    startActivityForResult(intent, 10086);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return that carries a data intent is handled.
        if (requestCode == 10086 && null != data) {
            try {
                ArrayList<String> pathList = data
                        .getStringArrayListExtra("select_result");
                if (pathList != null && pathList.size() > 0) {
                    final int intSize = pathList.size();
                    for (int i = 0; i <= intSize - 1; i++) {
                        final String localStrPath = pathList.get(i);
                        // The upload starts before the entry is added, and the entry is shown
                        // immediately, before any upload result exists.
                        upLoadPic(localStrPath);
                        GoodsBean.PicsEntity bean = new GoodsBean.PicsEntity();
                        bean.photoUri = localStrPath;
                        bean.location = 1;
                        bean.id = localStrPath;
                        list.add(bean);
                    }
                }
                // The grid is refreshed only while it holds 8 entries or fewer.
                if (list.size() <= 8) {
                    uploadPicAdp.setData(list);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                // Any exception while reading the picker result closes the whole screen.
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compresses the image at path and posts it as the "pic" part; path is captured by both
     * callbacks to match the grid entry and to key the stored result.
     */
    private void upLoadPic(final String path) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", "450");
        params.put("height", "450");
        File picFile = Tools.compressPathToFileCustom(path, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
        // Returning here happens before the counter is raised, so pendingUploads stays balanced;
        // the grid entry the caller adds still has no stored result.
        if (!picFile.exists()) {
            MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
            return;
        }
        // Each upload replaces the shared manager field, so later requests in saveData use the
        // most recently created instance.
        mHttpClient = new LyHttpManager();
        pendingUploads++;
        mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Public/uploadPic", params,
                new LyHttpManager.MyResultCallback<LYResultBean<GoodsBean.PicsEntity>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        pendingUploads--;
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        // Walks backwards so removing index i does not shift entries not yet
                        // visited; every entry with this path is removed.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (path.equals(list.get(i).id)) {
                                list.remove(i);
                            }
                        }
                        uploadPicAdp.setData(list);
                        MyApp.getInstance().ShowToast("图片上传失败，请重新选择");
                    }

                    @Override
                    public void onResponse(LYResultBean<GoodsBean.PicsEntity> response) {
                        pendingUploads--;
                        Log.e("TAG", "onResponse , user = " + response.info);
                        // Only code 1 stores a result; with any other code the picture stays in
                        // the grid but is never included in the submission.
                        if (response.code == 1) {
                            picDataHashMap.put(path, response.data);
                            Log.d("Tag", response.data.picPath);
                        }
                    }
                }, new Pair<String, File>("pic", picFile));
    }


    /**
     * 获取订单信息
     *
     * @param params
     * @param URL
     */
    private void getApplyCustomerInfo(Map<String, String> params, String URL) {

        // The guard avoids calling show on a dialog that is already visible.
        if (loaddingDialog != null && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }
        mHttpClient.startPostQueue(params, URL,
                new LyHttpManager.MyResultCallback<LYResultBean<ApplyCustBean<GoodsBean>>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onResponse(LYResultBean<ApplyCustBean<GoodsBean>> response) {
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                        if (response != null) {
                            if (response.code == 1) {
                                // Missing data or goods leaves the list without an adapter and
                                // shows no message.
                                if (response.data == null || response.data.goods == null) {
                                    return;
                                }
                                mApplyCustAdp.setData(response.data.goods);
                                // The adapter is attached only once its data has arrived.
                                lv_apply_goods.setAdapter(mApplyCustAdp);
                                // Preselects the first goods item as soon as the list is shown.
                                mApplyCustAdp.SelectIndex(0);
                            } else {
                                MyApp.getInstance().ShowToast(response.info);
                            }
                        } else {
                            MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Changes the selected item; the adapter, built with this activity as its
        // CustomListCablck, is what feeds CopyList.
        mApplyCustAdp.SelectIndex(arg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                saveData();
                break;
            default:
                break;
        }
    }

    //提交售后申请
    private void saveData() {

        // Submitting now would leave out pictures whose uploads have not answered yet.
        if (pendingUploads > 0) {
            MyApp.getInstance().ShowToast("图片正在上传，请稍候");
            return;
        }
        String ramindSth = ed_ramind_info.getText().toString();
        StringBuffer pics = new StringBuffer();
        ArrayList<String> list = new ArrayList<String>();
        Gson gs = new Gson();
        // Picture order follows HashMap iteration, not the order the pictures were picked.
        for (Map.Entry<String, GoodsBean.PicsEntity> entry : picDataHashMap.entrySet()) {
            GoodsBean.PicsEntity picsEntity = entry.getValue();
            list.add(picsEntity.picPath);
        }
        // For example, goodsIdList ["12","15"] gives "12,15"; an empty list gives "" and
        // submission stops with a hint.
        String goodsIdSrc = ListToStr(goodsIdList);
        if (Tools.isNull(goodsIdSrc)) {
            MyApp.getInstance().ShowToast(R.string.text_ramid_hine);
            return;
        }
        // Gson turns the path list into a JSON array string, e.g. two paths become ["a","b"], and
        // no uploads gives "[]".
        pics.append(gs.toJson(list));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("orderId", OrderId);
        map.put("goodsId", goodsIdSrc);
        map.put("content", ramindSth);
        map.put("pics", pics.toString());
        Log.d("Tag","imgs.pics==>"+pics.toString());
        if (loaddingDialog != null && !loaddingDialog.isShowing()) {
            loaddingDialog.show();
        }
        mHttpClient.startPostQueue(map, "http://shop.example/index.php/Api/UserOrder/returnGoods",
                new LyHttpManager.MyResultCallback<LYResultBean>() {
                    // On failure only the dialog is dismissed; the screen stays open with its
                    // input so the user can tap submit again.
                    @Override
                    public void onError(String result, Exception e) {
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(LYResultBean response) {
                        if (loaddingDialog != null && loaddingDialog.isShowing()) {
                            loaddingDialog.dismiss();
                        }

                        if (response != null) {
                            // Only code 1 closes the screen; a null response just leaves the
                            // dialog dismissed.
                            if (response.code == 1) {
                                finish();
                            } else {
                                MyApp.getInstance().ShowToast(R.string.text_operation_error);
                            }
                        }
                    }
                });
    }


    @Override
    public void CopyList(ArrayList<GoodsBean> list) {
        // Keeps the adapter's list and rebuilds goodsIdList from scratch using only items whose
        // getIsselect() is 1, so deselected goods drop out.
        this.goodsList = list;
        goodsIdList.clear();
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).getIsselect() == 1)
                    goodsIdList.add(goodsList.get(i).goodsId);
            }
        }
    }

    /**
     * Joins the ids with commas, putting no comma before the first one; a null or empty list gives
     * "".
     */
    private String ListToStr(ArrayList<String> goodsIdList) {
        StringBuffer sb = new StringBuffer();
        if (goodsIdList != null && goodsIdList.size() > 0) {
            for (int i = 0; i < goodsIdList.size(); i++) {
                if (i == 0) {
                    sb.append(goodsIdList.get(i).toString());
                } else {
                    sb.append("," + goodsIdList.get(i).toString());
                }
            }

        }
        // Tools.isNull decides between the joined text and "", so saveData gets "" whenever
        // nothing was joined.
        return !Tools.isNull(sb.toString()) ? sb.toString() : "";
    }

    /**
     * Removing a picture's upload result here keeps it out of the next submission even though the
     * grid's own list is handled by the adapter.
     */
    DeleteItemCablck itemCablck = new DeleteItemCablck() {

        @Override
        public void delete(int position, String goodsId) {
            picDataHashMap.remove(goodsId);
        }

    };
}

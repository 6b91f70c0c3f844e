/*
 * Shows the user's followed shops in a pull-to-refresh list and loads them with a token-bearing
 * POST. A row opens that shop's home screen, and the adapter's delete callback unfollows a shop
 * after a confirmation dialog. onCreate prepares the activity, resources and HTTP client, and
 * onCreateView builds the list, sets the adapter and fires the first load. Refresh, load-more and
 * a successful unfollow all reload the full list. report_list is the shared state: each type-0
 * load replaces it and hands it to the adapter.
 */
package com.nordezo.jadeurban.management_center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.MyAlertDialog;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.adapter.CollectStoreAdp;
import com.nordezo.jadeurban.management_center.bean.CollectData;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectStorefragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {

    private Resources res;
    private Activity aty;
    private Intent intent;
    private PullableListView lv_fb;
    private PullToRefreshLayout refresh_view;
    private CollectStoreAdp collectStoreAdp;
    LyHttpManager mHttpClient;
    /**
     * Backing list given to the adapter; a type-0 response replaces this reference and a type-1
     * response appends to it.
     */
    ArrayList<CollectData> report_list= new ArrayList<CollectData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list listener, the dialog and the requests rely on aty and res cached here.
        aty = getActivity();
        res = getResources();
        mHttpClient = new LyHttpManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fb, null);
        refresh_view = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        lv_fb = (PullableListView)view.findViewById(R.id.lv_fb);
        // One Intent is reused for every click, so setClass and putExtra overwrite the previous
        // target and shopId each time.
        intent = new Intent();
        lv_fb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // collectStoreAdp is assigned further down, but this listener only runs on a
                // click, after the adapter is set.
                CollectData collectData = (CollectData)collectStoreAdp.getItem(position);
                MyApp.getLyLog().e(" -----------------------------------  ");
                if (collectData==null)
                    return;
                // A shopStatus of -2 shows a toast instead of opening the store; any other value
                // navigates with the shopId extra.
                if(collectData.shopStatus==-2){
                    MyApp.getInstance().ShowToast(R.string.text_shop_stop);
                }else{
                    intent.setClass(aty, StoreHomeAty.class);
                    intent.putExtra("shopId", collectData.shopId);
                    aty.startActivity(intent);
                }
            }
        });
        collectStoreAdp = new CollectStoreAdp(aty,deleteItemCablck);
        lv_fb.setAdapter(collectStoreAdp);
        // Initial load uses type 0, so the response replaces the list.
        getCollectStore("https://shop.example/index.php/Api/Users/followList",0);
        refresh_view.setOnRefreshListener(this);
        return view;
    }

    /**
     * refreshcType chooses how the response is merged: 0 replaces report_list with response.data,
     * 1 appends each item to the end, and any other value leaves the list unchanged. Only code 1
     * counts as success; other codes show the server's info text, a null response shows a generic
     * error toast, and transport errors are only logged.
     */
    private void getCollectStore(String URL,final int refreshcType){
        Map<String,String> map = new HashMap<String,String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("type", "shop");
        String url = URL;
        mHttpClient.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYArrResultBean<CollectData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
            }

            @Override
            public void onResponse(LYArrResultBean<CollectData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (response!=null){
                    if (response.code==1){
                        if (refreshcType==0){
                            if (report_list!=null&&report_list.size()>0){
                                // The adapter is then given response.data directly, which may be
                                // null.
                                report_list.clear();
                            }
                            report_list = response.data;
                            collectStoreAdp.setData(report_list);
                            // setData is called again, but only when the new list is non-empty.
                            if (report_list!=null&&report_list.size()>0)
                                collectStoreAdp.setData(report_list);
                        }else if (1==refreshcType){
                            ArrayList<CollectData> list = response.data;
                            // Items are appended in order, so 10 existing items plus 5 new ones
                            // leaves the new items at indices 10 to 14.
                            int good_length = list.size();
                            for (int i=0;i<good_length;i++){
                                report_list.add(report_list.size(),list.get(i));
                            }
                            if (report_list.size()>0)
                                collectStoreAdp.setData(report_list);
                        }
                    }else{
                        MyApp.getInstance().ShowToast(response.info);
                    }
                }else{
                    MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                }
            }
        });
    }

    /**
     * Given to the adapter; it shows a confirmation dialog, and only the positive button calls
     * delFollow with the row's id, while position goes unused.
     */
    DeleteItemCablck deleteItemCablck = new DeleteItemCablck() {
        @Override
        public void delete(final int position,final String id) {
            MyAlertDialog dialog = new MyAlertDialog(aty).builder().setTitle("警告").setMsg(res.getString(R.string.tv_logic_delete_shops_hine));
            dialog.setPositiveButton(res.getString(R.string.tv_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delFollow(id);
                }
            });
            dialog.show();
        }
    };

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // A request within 2000 ms of the last accepted one is skipped, as judged by
        // Tools.isFastDoubleClick, yet the indicator is still stopped below.
        if(!Tools.isFastDoubleClick(2000)){
            getCollectStore("https://shop.example/index.php/Api/Users/followList",0);
        }
        // The refresh indicator is finished on a fixed 2-second timer, whether or not the request
        // has returned.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        if(!Tools.isFastDoubleClick(2000)){
            // Load-more also requests type 0, so it reloads and replaces the list rather than
            // appending.
            getCollectStore("https://shop.example/index.php/Api/Users/followList",0);
        }
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    // 删除
    private void delFollow(String id){
        // Unfollows the given id; on code 1 it reloads the list with type 0 so the removed shop
        // drops out, then shows a success toast.
        Map<String,String> map = new HashMap<String,String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("id", id);
        String url = "https://shop.example/index.php/Api/Users/delFollow";
        mHttpClient.startPostQueue(map, url, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // Unlike the list load, a failed unfollow request also tells the user with a
                // toast.
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
            }

            @Override
            public void onResponse(LYResultBean response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (response!=null){
                    if (response.code==1){
                        getCollectStore("https://shop.example/index.php/Api/Users/followList",0);
                        MyApp.getInstance().ShowToast(R.string.text_del_collect_info_success);
                    }else{
                        MyApp.getInstance().ShowToast(response.info);
                    }
                }else{
                    MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                }
            }
        });
    }
}

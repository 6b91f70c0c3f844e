/*
 * Loads a shop's newest goods with one POST request each time the view is created and shows them
 * either as a list or as a grid. The shopStyle argument picks the view: 1 gives the whole response
 * to the list adapter, any other value flattens each group's inner data into one grid. shopId
 * starts empty and only onMainAction replaces it, so the request carries whatever value is held
 * when onCreateView runs. Grid taps, and the list adapter through the same
 * RequestFriendItemCablck, open the goods detail screen.
 */
package com.nordezo.jadeurban.my_store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.busin_circle.bean.NewGoodsData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.RequestFriendItemCablck;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.my_store.adapter.NewGoodsAdp;
import com.nordezo.jadeurban.my_store.adapter.NewGoodsGridAdp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  最新
 */
public class New_fragment extends Fragment implements StoreHomeAty.OnMainListener{
    private Activity aty;
    private NewGoodsAdp adp;
    private NewGoodsGridAdp newGoodsItemAdp;
    private Resources res;
    private int style, template;
    private GridViewWithHeaderAndFooter gv_home_goods;
    /**
     * Sent as-is in the request; empty until onMainAction sets it.
     */
    private String shopId = "";
    private LyHttpManager mHttpClient;
    private Intent intent;
    private ListView list_new_goods;

    /**
     * Stores both values as arguments; onCreate reads them back, so it relies on the fragment
     * being built here.
     */
    public static Fragment newIntance(int shopStyle, int current_template_id) {
        //先构建Fragment对象
        Fragment fragment = new New_fragment();
        //构建一个Bundle对象
        Bundle bundle = new Bundle();
        bundle.putInt("shopStyle", shopStyle);
        bundle.putInt("current_template_id", current_template_id);
        //设置参数到Fragment中
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key reads as 0, which selects the grid in onResponse.
        style = bundle.getInt("shopStyle");
        template = bundle.getInt("current_template_id");
        aty = getActivity();
        res = getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_store, null);
        intent = new Intent();
        list_new_goods = (ListView) view.findViewById(R.id.list_new_goods);
        gv_home_goods = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_home_goods);

        // The list adapter receives the template id and the shared detail callback.
        adp = new NewGoodsAdp(aty, requestItemCablck, template);
        newGoodsItemAdp = new NewGoodsGridAdp(aty);
        list_new_goods.setAdapter(adp);
        gv_home_goods.setAdapter(newGoodsItemAdp);

        gv_home_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from parent.getAdapter() rather than the field, and is passed on
                // as type 1, which the callback does not check.
                NewGoodsData.NewGoodsBean newGoodsBean = (NewGoodsData.NewGoodsBean) parent.getAdapter().getItem(position);
                if (newGoodsBean != null) {
                    requestItemCablck.request(1, newGoodsBean.goodsId);
                }
            }
        });

        // Requested once per view creation; there is no refresh gesture here.
        getNewGoodsList();
        return view;
    }


    /**
     * Ignores type and reuses the intent field, overwriting its goodsId extra on every call.
     */
    RequestFriendItemCablck requestItemCablck = new RequestFriendItemCablck() {
        @Override
        public void request(int type, String id) {
            intent.setClass(aty, DetaileMarkerAty.class);
            intent.putExtra("goodsId", id);
            aty.startActivity(intent);
        }
    };


    /**
     * 获取最新的商品
     */
    private void getNewGoodsList() {
        // A new client is created on each call.
        mHttpClient = new LyHttpManager();
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("shopId", shopId);
        mHttpClient.startPostQueue(map, "https://api.shop.example/index.php/Api/ShopsIndex/newGoodsList",
                new LyHttpManager.MyResultCallback<LYArrResultBean<NewGoodsData>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                    }

                    @Override
                    public void onResponse(LYArrResultBean<NewGoodsData> response) {
                        Log.e("TAG", "onResponse , user = " + response);
                        if (response != null) {
                            // Needs code 1 and a non-empty data list; otherwise the no-info toast
                            // shows and neither view changes.
                            if (response.code == 1 && response.data != null) {
                                if (response.data.size() > 0) {
                                    if (1 == style) {
                                        // Style 1 hands the full grouped response to the list and
                                        // hides the grid.
                                        adp.setData(response);
                                        list_new_goods.setVisibility(View.VISIBLE);
                                        gv_home_goods.setVisibility(View.GONE);
                                    } else {
                                        // Groups are flattened in order: two groups holding 3 and
                                        // 2 goods give a five-cell grid.
                                        ArrayList<NewGoodsData.NewGoodsBean> newGoodsBeans = new ArrayList<>();
                                        for (NewGoodsData goodsData : response.data) {
                                            newGoodsBeans.addAll(goodsData.data);
                                        }
                                        list_new_goods.setVisibility(View.GONE);
                                        gv_home_goods.setVisibility(View.VISIBLE);
                                        newGoodsItemAdp.setData(newGoodsBeans);
                                    }
                                } else {
                                    MyApp.getInstance().ShowToast(res.getString(R.string.text_not_info_data));
                                }
                            } else {
                                MyApp.getInstance().ShowToast(res.getString(R.string.text_not_info_data));
                            }
                        }
                    }
                });
    }

    @Override
    public void onMainAction(String shopId) {
        this.shopId = shopId;
    }


}

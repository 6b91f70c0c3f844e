/*
 * Shows a map-backed list of shops near the user or matching a keyword. On resume, while no
 * coordinate is stored, it enables the AMap location layer; the map then calls activate, which
 * starts a location client. The first successful fix stores the coordinates, stops locating and
 * requests page 1 of nearby shops. Buttons, the Enter key and the label of a toggle text view
 * drive sendSeach, which switches between keyword search and nearby shops. Every request goes
 * through getStoreInfo, which replaces or appends to good_list. info_type and page are shared
 * state, so pull-to-refresh and load-more repeat whichever query was last sent.
 */
package com.nordezo.jadeurban.busin_circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.busin_circle.activity.OtherBusinCircleAty;
import com.nordezo.jadeurban.busin_circle.adapter.StoreAdp;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.fragment.BaseFragment;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.PullToRefreshLayout;
import com.nordezo.jadeurban.view.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusinCircle_fragment extends BaseFragment implements LocationSource, AMapLocationListener, PullToRefreshLayout.OnRefreshListener, TextWatcher {

    private LyHttpManager mHttpClient;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    private OnLocationChangedListener mListener;
    private MapView mapView;
    private AMap aMap;

    private TextView tv_seach;
    private EditText edit_seach;
    private ImageButton iBtn_search;
    private View parentView;

    private Intent intent;

    /**
     * Stays 0 until the first request and is reset to 0 in onDestroy; in state 0, onRefresh only
     * finishes the animation and onLoadMore does nothing.
     */
    int info_type = 0;// 0x111代表附近店铺，0x222代表搜索
    /**
     * 1000 * 60 * 5 = 300000 ms, passed to setInterval in activate.
     */
    private int UPDATA_TIME = 1000 * 60 * 5;// 每5分钟返回一个定位结果

    /**
     * Holds the layout from the last refresh or load-more callback, or refresh_view when sendSeach
     * starts a request; it is null before either, so the response handlers check it.
     */
    PullToRefreshLayout pullToRefreshLayout;
    private PullableListView list_store;
    private PullToRefreshLayout refresh_view;
    private StoreAdp storeAdp;
    private LinearLayout linLoadding;

    /**
     * Shared by every request path; load-more increments it before calling getStoreInfo, and
     * onError rolls that increment back.
     */
    private int page = 1;
    /**
     * Empty until onLocationChanged stores the first fix; onResume checks it to decide whether to
     * set up the map's location layer again.
     */
    private String longitude = "";//定位的经度
    private String latitude = "";//定位的纬度

    /**
     * Replaced wholesale by a refresh or new search response and appended to by load-more
     * responses.
     */
    ArrayList<ShopData> good_list = new ArrayList<ShopData>();// 店铺列表

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause stops location through deactivate, so this check is what restarts it on resume
        // when no fix has been stored yet; once longitude holds a value, location is not
        // restarted.
        if (Tools.isNull(longitude)) {
            initMap();
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Stops and destroys the location client; activate builds a new one because deactivate
        // leaves mlocationClient null.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        info_type = 0;
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before mapView is looked up; mapView.onCreate must receive the saved state
        // so that the map's own lifecycle calls in onResume, onPause, onSaveInstanceState and
        // onDestroy act on a created view.
        parentView = inflater.inflate(R.layout.fragment_busin_circle, container, false);
        intent = new Intent();
        mHttpClient = new LyHttpManager();

        initView(parentView);

        //获取地图控件引用
        mapView = (MapView) parentView.findViewById(R.id.map);
        //实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        return parentView;
    }

    private void initView(View parentView) {
        refresh_view = (PullToRefreshLayout) parentView.findViewById(R.id.refresh_view);
        list_store = (PullableListView) parentView.findViewById(R.id.list_store);

        edit_seach = (EditText) parentView.findViewById(R.id.edit_seach);
        tv_seach = (TextView) parentView.findViewById(R.id.tv_seach);
        iBtn_search = (ImageButton) parentView.findViewById(R.id.iBtn_search);
        linLoadding = (LinearLayout) parentView.findViewById(R.id.lin_loadding);

        edit_seach.addTextChangedListener(this);

        iBtn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSeach();
            }
        });


        storeAdp = new StoreAdp(aty);
        list_store.setAdapter(storeAdp);

        refresh_view.setOnRefreshListener(this);

        list_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopData item = (ShopData) storeAdp.getItem(position);
                if(item!=null){
                    // The one shared Intent is reused on each tap; setClass and putExtra overwrite
                    // the previous target and shopId.
                    intent.setClass(aty, OtherBusinCircleAty.class);
                    intent.putExtra("shopId", item.shopId);
                    BusinCircle_fragment.this.startActivity(intent);
                }
            }
        });
        edit_seach.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts only to ACTION_DOWN, so one Enter press starts one search and not a
                // second on key up; returning false still lets the EditText handle the key.
                if (keyCode == event.KEYCODE_ENTER && event.getAction() == event.ACTION_DOWN) {
                    sendSeach();// 搜索
                }
                return false;
            }
        });

        tv_seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSeach();
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        if (aMap == null) {

            // getMap is called once and the map is cached in aMap.
            aMap = mapView.getMap();
        }

        if (aMap != null) {

            // setUpMap runs on every call, re-enabling the location layer, which makes the map
            // call activate again.
            setUpMap();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Callbacks are handled only while mListener is set, that is between activate and
            // deactivate; a non-zero error code goes to the failure branch.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                System.out.println(amapLocation.getLatitude() + "----------" + amapLocation.getLongitude());
                // Stops locating right after the first good fix, so the location is taken once
                // rather than at every interval.
                deactivate();

                longitude = String.valueOf(amapLocation.getLongitude());
                latitude = String.valueOf(amapLocation.getLatitude());

                // Page is reset so the nearby list starts again from page 1 for the new
                // coordinates.
                page = 1;
                getStoreInfo(page, "https://shop-api.example/index.php/Api/Zone/nearbyShop", 0, "");//获取店铺列表

            } else {

                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                MyApp.getInstance().ShowToast(res.getString(R.string.tv_location_fail));
            }
        }
    }

    /**
     * 获取店铺列表（附近店铺或搜索结果）
     *
     * @param page
     */
    private void getStoreInfo(final int page, String URL, final int refreshcType, String  seachSth) {
        // The loading view stays visible until onError or onResponse hides it.
        linLoadding.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();

        // The URL decides which parameters are sent and which mode info_type records; nearby sends
        // lon and lat, search sends keyword, and both ask for 8 items per page.
        if (URL.equals("https://shop-api.example/index.php/Api/Zone/nearbyShop")) {
            info_type = 0x111;
            map.put("token", MyApp.getInstance().getToken());
            map.put("lon", longitude);
            map.put("lat",  latitude);
            map.put("num", "8");
            map.put("page", "" + page);
        }else if (URL.equals("https://shop-api.example/index.php/Api/Zone/searchShop")) {
            info_type = 0x222;
            map.put("token", MyApp.getInstance().getToken());
            map.put("keyword", seachSth);
            map.put("num", "8");
            map.put("page", "" + page);
        }


        mHttpClient.startPostQueue(map, URL,
                new LyHttpManager.MyResultCallback<LYArrResultBean<ShopData>>(){
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                // Undoes the increment made by a failed load-more: page 2 becomes 3 in onLoadMore,
                // the error sets it back to 2, and the next load-more asks for 3 again.
                if (refreshcType == 1) {
                    BusinCircle_fragment.this.page--;
                }
                linLoadding.setVisibility(View.GONE);// 数据加载完毕
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }

            @Override
            public void onResponse(LYArrResultBean<ShopData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);// 数据加载完毕
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                }

                if (null != response) {
                    if (response.code == 1) {
                        // Type 0 (refresh or new search) replaces the list, while type 1 (load
                        // more) appends.
                        if (refreshcType == 0) {// 刷新 或新的搜索
                            if (good_list.size() > 0) {
                                good_list.clear();
                            }
                            // A null data field becomes an empty list, so the adapter is still
                            // given a list and the old rows disappear before the no-data toast
                            // shows.
                            good_list = response.data != null ? response.data : new ArrayList<ShopData>();

                            if (null != good_list && good_list.size() > 0) {
                                storeAdp.setData(good_list);
                            } else {
                                storeAdp.setData(good_list);

                                MyApp.getInstance().ShowToast(R.string.text_not_data);
                            }
                        } else if (1 == refreshcType) {// 加载更多

                            ArrayList<ShopData> good_list2 = response.data != null ? response.data : new ArrayList<ShopData>();
                            int good_length = good_list2.size();
                            for (int i = 0; i < good_length; i++) {
                                // Inserting at index good_list.size() appends, so the new page's
                                // shops keep their server order after the existing rows.
                                good_list.add(good_list.size(), good_list2.get(i));
                            }

                            // An empty page only shows a toast; page is rolled back in onError
                            // only, so after an empty page 3 the next load-more asks for page 4.
                            if (good_list2.size() == 0) {
                                MyApp.getInstance().ShowToast(res.getString(R.string.text_not_data));
                            }

                            // The adapter is left untouched when both the old list and the new
                            // page are empty.
                            if (good_list.size() > 0) {
                                storeAdp.setData(good_list);
                            }
                        }
                    } else {
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_not_data));
                    }
                }
            }
        });
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built only when none exists,
        // that is on first activation or after deactivate destroyed the previous one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(aty);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位时间间隔
            mLocationOption.setInterval(UPDATA_TIME);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，定位结束后在 deactivate() 中停止并销毁
            mlocationClient.startLocation();
        }
    }

    private void setUpMap() {
        // Registering this fragment as location source makes the map call activate and deactivate;
        // enabling the location layer triggers activate.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore late callbacks, and clearing the
        // client lets the next activate create a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
        // Refresh repeats whichever mode the last request set, always from page 1.
        if (info_type == 0x111) {
            page = 1;
            getStoreInfo(page, "https://shop-api.example/index.php/Api/Zone/nearbyShop", 0, "");//获取店铺列表

        } else if (info_type == 0x222) {
            // A search refresh uses the current box text, which may differ from the text of the
            // earlier search.
            String seach = edit_seach.getText().toString().trim();
            if (!Tools.isNull(seach)) {
                page =1;
                getStoreInfo(page, "https://shop-api.example/index.php/Api/Zone/searchShop", 0, seach);
            }else {
                MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_hine8));
                // No request is sent here, so the refresh animation has to be finished directly.
                pullToRefreshLayout.refreshFinish(0);
            }
        } else {
            // Reached while info_type is 0, before any request or after onDestroy.
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
        if (info_type == 0x111) {
            // Allows one nearby load-more per 2000 ms by Tools.isFastDoubleClick; a throttled pull
            // finishes its animation without a request.
            if (!Tools.isFastDoubleClick(2000)) {// 限制 两秒钟只能加载一次
                page++;
                getStoreInfo(page, "https://shop-api.example/index.php/Api/Zone/nearbyShop", 1, "");//获取店铺列表
            } else {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        } else if (info_type == 0x222) {
            String seach = edit_seach.getText().toString().trim();
            if (!Tools.isNull(seach)) {
                page++;
                getStoreInfo(page, "https://shop-api.example/index.php/Api/Zone/searchShop", 1, seach);
            }else {
                MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_hine8));
            }
        }
    }

    /**
     * 搜索
     */
    private void sendSeach() {
        InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);

        // The label of tv_seach acts as the mode switch: when it shows the search text, a press
        // runs the keyword search, and any other label clears the box and returns to nearby shops.
        String type = tv_seach.getText().toString().trim();
        if (Tools.isNull(type) || !res.getString(R.string.tv_seach).equals(type)) {// 清除...
            // Clearing the box runs afterTextChanged, which sets the cancel label; the next line
            // then puts the search label back.
            edit_seach.setText("");
            tv_seach.setText(res.getString(R.string.tv_seach));
            if (!Tools.isFastDoubleClick(1000)) {
                // Pointing pullToRefreshLayout at refresh_view lets the response handlers finish
                // its animation.
                pullToRefreshLayout = refresh_view;
                // The assignment inside the argument resets the shared page to 1 before the
                // request.
                getStoreInfo(page = 1, "https://shop-api.example/index.php/Api/Zone/nearbyShop", 0, "");//请求附近店铺
            }

        } else {// 确定
            String seach = edit_seach.getText().toString().trim();
            // The label switches to cancel before the throttle and empty-text checks, so it
            // changes even when no search is sent.
            tv_seach.setText(res.getString(R.string.cancel));
            if (!Tools.isFastDoubleClick(1000)) {
                pullToRefreshLayout = refresh_view;
                if (!Tools.isNull(seach)) {
                    getStoreInfo(page = 1, "https://shop-api.example/index.php/Api/Zone/searchShop", 0, seach);
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_hine8));
                }

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the toggle in step with the box: typing "jade" gives length 4 and the search
        // label, while deleting every character gives length 0 and the cancel label.
        int length = s.length();
        if (length <= 0) {
            tv_seach.setText(res.getString(R.string.cancel));
        } else if (length > 0) {
            tv_seach.setText(res.getString(R.string.tv_seach));
        }
    }
}

/*
 * A dialog for picking an offline store by narrowing a province, city and district chain, each
 * chosen from a dropdown popup filled by a network area query. On creation it fetches the
 * provinces. Choosing a province or a city clears the levels below it, requests that area's
 * children and reloads the store list with the current three ids. provinceId, cityId and
 * districtId are shared between the click handler, the popup item handler and the store request.
 * storeId is set either by tapping a store or by defaulting to the first store returned.
 * Confirming with a store chosen dismisses the dialog, records the id on the app instance and
 * posts a ShopEvent on the default EventBus.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.CityPopAdp;
import com.nordezo.jadeurban.management_center.bean.AraeBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.shopCar.adapter.LineStoreAdp;
import com.nordezo.jadeurban.shopCar.bean.LineStoreBean;
import com.nordezo.jadeurban.tools.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *选择线下门店dialog 
 */
public class SelectLineStoreDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.iBtn_cancle)
    ImageButton iBtnCancle;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.lv_line_store)
    ListView lvLineStore;
    @Bind(R.id.btn_dialog_ok)
    Button btnDialogOk;

    /**
     * The popup content views, their list views and their windows are built on the first click of
     * the matching text view and then reused.
     */
    private View popProvinceView;
    private View popCityView;
    private View popAraeView;

    private LoaddingDialog loaddingDialog;


    private ListView lv_popProvince;
    private ListView lv_popCity;
    private ListView lv_popArae;
    private PopupWindow popProvince;
    private PopupWindow popCity;
    private PopupWindow popArae;

    /**
     * list_province is assigned in init. When a higher level changes, list_city and list_arae are
     * replaced with new lists rather than cleared, so the new instance is handed to the adapter
     * through setData each time.
     */
    private ArrayList<AraeBean> list_province;
    private ArrayList<AraeBean> list_city = new ArrayList<>();
    private ArrayList<AraeBean> list_arae = new ArrayList<>();

    private CityPopAdp provinceAdp;
    private CityPopAdp cityAdp;
    private CityPopAdp araeAdp;

    private LyHttpManager mHttpClient;

    /**
     * These are the three area ids sent to the store query; each one is reset to empty whenever a
     * level above it changes.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private LineStoreAdp storeAdp;

    private Resources res;
    private Context context;
    /**
     * Starts null and is checked with Tools.isNull before a confirm is accepted.
     */
    private String storeId;

    /**
     * The context is kept for inflating views and is cast to Activity in onCreate, so the dialog
     * must be created with an Activity or that cast throws.
     */
    public SelectLineStoreDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        loaddingDialog=new LoaddingDialog(context);
        res = context.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.layout_dialog_select_line_store, null);
        Configure.init((Activity) context);
        // Configure.init is called before Configure.screenHeight is read. With a screenHeight of
        // 1920 the content is 1920 * 2 / 3 = 1280 pixels tall; integer division turns 1000 into
        // 666.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Configure.screenHeight * 2 / 3));

        // Binding must follow setContentView so the ids are found in the inflated layout, and init
        // must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        init();
    }


    /**
     * Sets up the store list and the listeners, creates the three area adapters and starts the
     * province request.
     */
    private void init() {
        storeAdp=new LineStoreAdp(context);
        lvLineStore.setAdapter(storeAdp);
        lvLineStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setCheckIndex marks the tapped row; storeId changes only when the adapter has an
                // item at that position.
                storeAdp.setCheckIndex(position);
                if(storeAdp.getItem(position)!=null){
                    storeId=((LineStoreBean) storeAdp.getItem(position)).storeId;
                }
            }
        });
        provinceAdp = new CityPopAdp(context);
        cityAdp = new CityPopAdp(context);
        araeAdp = new CityPopAdp(context);

        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        btnDialogOk.setOnClickListener(this);
        iBtnCancle.setOnClickListener(this);
        list_province=new ArrayList<AraeBean>();
        mHttpClient = new LyHttpManager();

        // The list was just created empty, so this check always passes and the provinces are
        // requested on every creation.
        if (list_province.size() <= 0) {
            getprovince();
        }

    }

    /**
     * Builds the province dropdown at the width of tvProvince. It runs on the first click, once
     * the view has been laid out, so getWidth gives the measured width.
     */
    private void initProvincePop() {
        popProvinceView = View.inflate(context, R.layout.pop_preferential, null);
        popProvince = new PopupWindow(popProvinceView, tvProvince.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        lv_popProvince = (ListView) popProvinceView.findViewById(R.id.lv_pop_preferential);

        // The data is set here as well because the province response may arrive before this popup
        // is built; provinceAdp is the same instance either way.
        provinceAdp.setData(list_province);

        lv_popProvince.setAdapter(provinceAdp);
        lv_popProvince.setOnItemClickListener(this);

        popProvince.setOutsideTouchable(true);
        // A background drawable is set together with outside touch so that a tap outside the popup
        // dismisses it.
        popProvince.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Same setup as the province popup but with no setData call, because the city adapter is
     * filled by the province item handler.
     */
    private void initCityPop() {
        popCityView = View.inflate(context, R.layout.pop_preferential, null);
        popCity = new PopupWindow(popCityView, tvCity.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popCity = (ListView) popCityView.findViewById(R.id.lv_pop_preferential);

        lv_popCity.setAdapter(cityAdp);
        lv_popCity.setOnItemClickListener(this);

        popCity.setOutsideTouchable(true);
        popCity.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The district popup is built like the city one; its adapter is filled when the city's
     * children arrive.
     */
    private void initAraePop() {
        popAraeView = View.inflate(context, R.layout.pop_preferential, null);
        popArae = new PopupWindow(popAraeView, tvArea.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        lv_popArae = (ListView) popAraeView.findViewById(R.id.lv_pop_preferential);

        lv_popArae.setAdapter(araeAdp);
        lv_popArae.setOnItemClickListener(this);

        popArae.setOutsideTouchable(true);
        popArae.setBackgroundDrawable(new BitmapDrawable());
    }
    /**
     * Requests the top-level areas. On code 1 the result replaces list_province and refreshes
     * provinceAdp; any other code or an error leaves the list empty, so the province popup never
     * opens.
     */
    private void getprovince() {


        mHttpClient.startQueue("http://api.store.example/index.php/Api/Public/getAreas",
                new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
                    @Override
                    public void onError(String result, Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                    }

                    @Override
                    public void onResponse(LYArrResultBean<AraeBean> response) {
                        Log.e("TAG", "onResponse , user = " + response);
                        int code = response.code;
                        if (code == 1) {
                            list_province = response.data;
                            provinceAdp.setData(list_province);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                // Each popup is built on first need and reused on later clicks.
                if (popProvince == null) {
                    initProvincePop();
                }
                    // The province dropdown opens only after the province request has filled the
                    // adapter; before that a click does nothing.
                    if(provinceAdp.getCount()>0){
                        popProvince.showAsDropDown(tvProvince);
                    }
                break;
            case R.id.tv_city:
                if (popCity == null) {
                    initCityPop();
                }
                if(cityAdp.getCount()>0){
                    popCity.showAsDropDown(tvCity);
                }else{
                    // With no cities the ids fall back down the chain, so a province without
                    // cities still sends three ids. For example, a provinceId of "11" gives a
                    // cityId of "11" and a districtId of "11".
                    cityId=provinceId;
                    districtId=cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_city_err));
                }
                break;
            case R.id.tv_area:
                if (popArae == null) {
                    initAraePop();
                }
                if(araeAdp.getCount()>0){
                    popArae.showAsDropDown(tvArea);
                }else{
                    // In the same way, when there are no districts the district id takes the city
                    // id.
                    districtId=cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_area_err));
                }
                break;
            case R.id.iBtn_cancle:
                dismiss();
                break;
            case R.id.btn_dialog_ok:
                // Confirm is refused until a store has been tapped or defaulted by getLineStore.
                if(Tools.isNull(storeId)){
                    MyApp.getInstance().ShowToast("请先选择一个门店");
                }else {
                    // On confirm the id is stored on the app instance and broadcast as a ShopEvent
                    // to the subscribers of the default EventBus.
                    dismiss();
                    MyApp.getInstance().setStoreId(storeId);
                    EventBus.getDefault().post(new ShopEvent(storeId));
                }
                break;
        }

    }

    /**
     * One handler serves all three popup lists. The parent view tells which level was picked, and
     * position indexes the matching list field.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv_popProvince) {
            // Picking a province clears the lower ids and gives both lower adapters fresh empty
            // lists before the store query and the child request.
            provinceId = list_province.get(position).areaId;
            cityId = "";
            districtId = "";
            list_city = new ArrayList<>();
            cityAdp.setData(list_city);
            list_arae = new ArrayList<>();
            araeAdp.setData(list_arae);
            // The store list reloads at once with only the province id set.
            getLineStore();
            tvProvince.setText(list_province.get(position).areaName);
            popProvince.dismiss();
            // The child areas are requested with the chosen province id as parentId.
            mHttpClient.startQueue("http://api.store.example/index.php/Api/Public/getAreas&parentId=" + provinceId,//返回  市
                    new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
                        @Override
                        public void onError(String result, Exception e) {

                        }

                        @Override
                        public void onResponse(LYArrResultBean<AraeBean> response) {
                            if (response != null && response.code == 1) {
                                list_city = response.data;
                                if (list_city != null && list_city.size() > 0) {
                                    // cityId takes the first city's id as a default while tvCity
                                    // is left blank.
                                    cityId = list_city.get(0).areaId;
                                    cityAdp.setData(list_city);
                                    tvCity.setText("");
                                    tvArea.setText("");
                                } else {
                                    tvCity.setText("");
                                    tvArea.setText("");
                                }
                            } else {
                                // When the response is null or its code is not 1, the province
                                // name fills both the city and the district text.
                                tvCity.setText(tvProvince.getText().toString());
                                tvArea.setText(tvProvince.getText().toString());
                            }

                        }
                    });
        } else if (parent == lv_popCity) {
            // Picking a city keeps the province, clears the district level and reloads the stores
            // before requesting the city's children.
            tvCity.setText(list_city.get(position).areaName);
            cityId = list_city.get(position).areaId;
            // The store query goes out with districtId cleared; it is only set again when
            // the district list returns.
            districtId = "";
            list_arae = new ArrayList<>();
            araeAdp.setData(list_arae);
            getLineStore();
            popCity.dismiss();
            mHttpClient.startQueue("http://api.store.example/index.php/Api/Public/getAreas&parentId=" + cityId,
                    new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
                        @Override
                        public void onError(String result, Exception e) {

                        }

                        @Override
                        public void onResponse(LYArrResultBean<AraeBean> response) {
                            if (response != null && response.code == 1) {
                                list_arae = response.data;
                                if (list_arae != null && list_arae.size() > 0) {
                                    // The first district becomes the default and is shown in
                                    // tvArea. No store query is made at this point; the list
                                    // reloads only when a district is picked from its popup.
                                    districtId = list_arae.get(0).areaId;
                                    tvArea.setText(list_arae.get(0).areaName);
                                    araeAdp.setData(list_arae);
                                } else {
                                    tvArea.setText("");
                                }
                            } else {
                                // When the request does not return code 1, the city name is copied
                                // into tvArea.
                                tvArea.setText(tvCity.getText().toString());
                            }

                        }
                    });
        } else if (parent == lv_popArae) {
            // The popup closes first. Then, if the list is non-empty, the picked district sets
            // tvArea and districtId and the stores reload.
            popArae.dismiss();
            // The empty check guards get(position) in case the list and the popup adapter rows
            // differ.
            if (list_arae != null && list_arae.size() > 0) {
                tvArea.setText(list_arae.get(position).areaName);
                districtId = list_arae.get(position).areaId;
                getLineStore();
            }
        }
    }
    /**
     * Posts the three area ids and replaces the store list with the result. The first store
     * becomes the default selection. An empty result shows a toast and clears storeId.
     */
    private void getLineStore() {
        // Keys areaId1 to areaId3 carry the province, city and district ids, in that order.
        HashMap<String, String> map = new HashMap<>();
        map.put("areaId1", provinceId);
        map.put("areaId2", cityId);
        map.put("areaId3", districtId);
        mHttpClient.startPostQueue(map, "http://api.store.example/index.php/Api/Order/lineStore",
                new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<LineStoreBean>>>() {
                    @Override
                    public void onError(String result, Exception e) {

                    }

                    @Override
                    public void onResponse(LYResultBean<ArrayList<LineStoreBean>> response) {
                        // Only code 1 changes the list; any other code or an error leaves the
                        // shown stores and storeId as they were.
                        if(response.code==1){
                            storeAdp.setData(response.data);
                            if(response.data!=null&&response.data.size()>0){
                                // Defaulting to the first store lets OK confirm without tapping a
                                // row. For example, a result of three stores sets storeId to the
                                // first store's id.
                                storeId=response.data.get(0).storeId;
                            }else{
                                storeId = null;
                                MyApp.getInstance().ShowToast(R.string.text_no_line_store);
                            }
                        }

                    }
                });


    }
}

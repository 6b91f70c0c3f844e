/*
 * Lets the user pick a province, city and district from three cascading drop-down popups filled
 * with area lists fetched from the server, plus a free-text street address, and posts them to
 * update a store's address. Loading runs as a chain: getprovince fetches the top-level list, its
 * callback calls getCity with provinceId, and that callback calls getArea with cityId. When no
 * existing address was passed in, each level auto-selects its first entry. The id and name fields
 * are shared by the network callbacks, the popup item clicks and editAddress, which validates and
 * sends them. On a successful save the screen returns result code 2 with a display string and
 * finishes.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.adapter.CityPopAdp;
import com.nordezo.jadeurban.management_center.bean.AddressBean;
import com.nordezo.jadeurban.management_center.bean.AraeBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAddressAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

    /**
     * Bound by ButterKnife.bind in onCreate, so these are null until then.
     */
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_store_address)
    EditText etStoreAddress;
    /**
     * Created in init; every area load and the save request go through this one client.
     */
    private LyHttpManager mHttpClient;
    /**
     * Replaced by response.data after a successful load, so it can become null if the server sends
     * no data.
     */
    private ArrayList<AraeBean> list_province;
    /**
     * Both lists start empty and are replaced by server responses; onItemClick checks null and
     * size before indexing them.
     */
    private ArrayList<AraeBean> list_city = new ArrayList<>();
    private ArrayList<AraeBean> list_arae = new ArrayList<>();
    /**
     * Ids start empty and editAddress refuses to save while any is empty per Tools.isNull. When a
     * level has no children, the lower ids are copied from the parent, e.g. cityId = provinceId.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private PopupWindow popProvince;
    private View popProvinceView;
    private ListView lv_popProvince;
    private CityPopAdp provinceAdp;
    private CityPopAdp cityAdp;
    private CityPopAdp araeAdp;
    private PopupWindow popCity;
    private View popCityView;
    private ListView lv_popCity;
    private PopupWindow popArae;
    private View popAraeView;
    private ListView lv_popArae;
    /**
     * Names sent as province, city and district in the save request; set from the passed-in
     * address or from popup selections.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Existing address from the "address" extra. While non-null, getprovince and getCity keep its
     * ids instead of auto-selecting the first entries.
     */
    private AddressBean addressBean;
    /**
     * Read from the "shopId" extra and sent unchanged as shopId when saving.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_contact_address);
        // Binding must happen before init, which reads and writes the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init()
    {
        setTitle(res.getString(R.string.text_store_address));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.save));
        tv_editor.setOnClickListener(this);
        context = this;
        // Pre-fills ids, names and text views so an edit starts from the current address.
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        storeId = getIntent().getStringExtra("shopId");
        if(addressBean != null)
        {
            provinceId = addressBean.areaId1;
            cityId = addressBean.areaId2;
            districtId = addressBean.areaId3;
            province = addressBean.province;
            city = addressBean.city;
            area = addressBean.district;
            tvProvince.setText(addressBean.province);
            tvCity.setText(addressBean.city);
            tvArea.setText(addressBean.district);
            etStoreAddress.setText(addressBean.address);
        }
        // Adapters exist before any request, so load callbacks can call setData before the popups
        // are built.
        provinceAdp = new CityPopAdp(this);
        cityAdp = new CityPopAdp(this);
        araeAdp = new CityPopAdp(this);
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArea.setOnClickListener(this);

        // The list was just created empty, so the size check passes and getprovince runs on every
        // init.
        list_province = new ArrayList<>();
        mHttpClient = new LyHttpManager();
        if(list_province.size() <= 0)
        {
            getprovince();
        }

    }

    /**
     * 初始化省份弹窗
     */
    private void initProvincePop()
    {
        // Built lazily on the first tap, when tvProvince has been laid out, so getWidth gives the
        // popup the field's width; the true argument makes it focusable.
        popProvinceView = View.inflate(this, R.layout.pop_preferential, null);
        popProvince = new PopupWindow(popProvinceView, tvProvince.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popProvince = (ListView) popProvinceView.findViewById(R.id.lv_pop_preferential);
        // Data is set here as well as in getprovince, because this popup may be built after the
        // provinces arrived. The city and area adapters are only filled by their load callbacks.
        provinceAdp.setData(list_province);
        lv_popProvince.setAdapter(provinceAdp);
        lv_popProvince.setOnItemClickListener(this);
        // A background drawable is set alongside outside-touchable so a tap outside the popup
        // dismisses it.
        popProvince.setOutsideTouchable(true);
        popProvince.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化市级弹窗
     */
    private void initCityPop()
    {
        popCityView = View.inflate(this, R.layout.pop_preferential, null);
        popCity = new PopupWindow(popCityView, tvCity.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popCity = (ListView) popCityView.findViewById(R.id.lv_pop_preferential);
        lv_popCity.setAdapter(cityAdp);
        lv_popCity.setOnItemClickListener(this);
        popCity.setOutsideTouchable(true);
        popCity.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化区级弹窗
     */
    private void initAraePop()
    {
        popAraeView = View.inflate(this, R.layout.pop_preferential, null);
        popArae = new PopupWindow(popAraeView, tvArea.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popArae = (ListView) popAraeView.findViewById(R.id.lv_pop_preferential);
        lv_popArae.setAdapter(araeAdp);
        lv_popArae.setOnItemClickListener(this);
        popArae.setOutsideTouchable(true);
        popArae.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Fetches top-level areas with no parentId and starts the cascade. onError only logs and hides
     * the loading view.
     */
    private void getprovince()
    {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://store-api.example/index.php/Api/Public/getAreas", new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>()
        {
            @Override
            public void onError(String url, Exception e)
            {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<AraeBean> response)
            {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                // Only code 1 counts as success; any other code just hides the loading view and
                // leaves the lists unchanged.
                if(response.code == 1)
                {
                    list_province = response.data;
                    provinceAdp.setData(list_province);
                    // With an existing address, its provinceId is kept and cities are loaded for
                    // it. Otherwise the first province is selected, e.g. the first entry's areaId
                    // becomes provinceId before getCity runs.
                    if(addressBean != null)
                    {
                        getCity();
                    } else if(list_province != null && list_province.size() > 0)
                    {
                        provinceId = list_province.get(0).areaId;
                        province = list_province.get(0).areaName;
                        tvProvince.setText(province);
                        getCity();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_province:
                // Each popup is created once on first tap and shown only when its adapter has
                // items.
                if(popProvince == null)
                {
                    initProvincePop();
                }
                if(provinceAdp.getCount() > 0)
                {
                    popProvince.showAsDropDown(tvProvince);
                }
                break;
            case R.id.tv_city:
                if(popCity == null)
                {
                    initCityPop();
                }
                if(cityAdp.getCount() > 0)
                {
                    popCity.showAsDropDown(tvCity);
                } else
                {
                    // No cities to choose: both lower ids fall back to the province id so
                    // validation in editAddress can pass, e.g. provinceId "5" gives cityId "5" and
                    // districtId "5".
                    cityId = provinceId;
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_city_err));
                }
                break;
            case R.id.tv_area:
                if(popArae == null)
                {
                    initAraePop();
                }
                if(araeAdp.getCount() > 0)
                {
                    popArae.showAsDropDown(tvArea);
                } else
                {
                    // No districts: the district id falls back to the city id, and a toast
                    // explains why no list opened.
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_area_err));
                }
                break;
            // tv_editor is the title-bar button that init relabels as save.
            case R.id.tv_editor:
                editAddress();

                break;
        }
    }

    /**
     * 编辑地址
     */
    private void editAddress()
    {
        String address = etStoreAddress.getText().toString();
        // Checks run in order and stop at the first empty value; its toast is shown and no request
        // is sent.
        if(Tools.isNull(provinceId))
        {
            MyApp.getInstance().ShowToast(R.string.text_select_province);
        } else if(Tools.isNull(cityId))
        {
            MyApp.getInstance().ShowToast(R.string.text_select_city);
        } else if(Tools.isNull(districtId))
        {
            MyApp.getInstance().ShowToast(R.string.text_select_area);
        } else if(Tools.isNull(address))
        {
            MyApp.getInstance().ShowToast(R.string.text_select_address);
        } else
        {
            // Both the names and the ids of all three levels are sent, along with the store id and
            // the app's token.
            HashMap<String, String> map = new HashMap<>();
            map.put("province", province);
            map.put("city", city);
            map.put("district", area);
            map.put("provinceId", provinceId);
            map.put("cityId", cityId);
            map.put("districtId", districtId);
            map.put("address", address);
            map.put("shopId", storeId);
            map.put("token", MyApp.getInstance().getToken());
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startPostQueue(map, "https://store-api.example/index.php/Api/Shops/upShopAddress", new LyHttpManager.MyResultCallback<String>()
            {
                @Override
                public void onError(String url, Exception e)
                {
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response)
                {
                    linLoadding.setVisibility(View.GONE);
                    // The raw response is parsed by LYParasJson.getResult; a null result or any
                    // code other than 1 shows the same error toast as a network error.
                    LYResultBean resultBean = LYParasJson.getResult(response);
                    if(resultBean != null)
                    {
                        if(resultBean.code == 1)
                        {
                            // The caller receives the three visible names joined by single spaces,
                            // e.g. "A B C", under "address", with result code 2.
                            Intent intent = new Intent();
                            intent.putExtra("address", tvProvince.getText().toString() + " " + tvCity.getText().toString() + " " + tvArea.getText().toString());
                            setResult(2, intent);
                            ContactAddressAty.this.finish();
                        } else
                        {
                            MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                        }
                    } else
                    {
                        MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                    }
                }

            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The source popup is identified by comparing the clicked ListView with each popup's list.
        if(parent == lv_popProvince)
        {
            popProvince.dismiss();
            if(list_province != null && list_province.size() > position)
            {
                province = list_province.get(position).areaName;
                // Picking the name already shown does nothing further, so the chosen city and
                // district are kept.
                if(!province.equals(tvProvince.getText().toString()))
                {//过滤掉一样的地址
                    provinceId = list_province.get(position).areaId;
                    // Lower ids and texts are cleared before cities are reloaded. If an address
                    // was passed in, getCity does not auto-select a city and getArea skips its
                    // request while cityId is empty, so the user must pick a city.
                    cityId = "";
                    districtId = "";
                    tvProvince.setText(province);
                    tvCity.setText("");
                    tvArea.setText("");
                    getCity();
                }
            }

        } else if(parent == lv_popCity)
        {
            popCity.dismiss();
            if(list_city != null && list_city.size() > position)
            {
                city = list_city.get(position).areaName;
                if(!city.equals(tvCity.getText().toString()))
                {//过滤掉一样的地址
                    // A new city clears only the district id, then districts are reloaded for it.
                    cityId = list_city.get(position).areaId;
                    districtId = "";
                    tvCity.setText(city);
                    getArea();
                }
            }

        } else if(parent == lv_popArae)
        {
            popArae.dismiss();
            if(list_arae != null && list_arae.size() > position)
            {
                // A district is the last level, so choosing one triggers no further load.
                districtId = list_arae.get(position).areaId;
                area = list_arae.get(position).areaName;
                tvArea.setText(list_arae.get(position).areaName);
            }

        }
    }

    /**
     * 获取区信息
     */
    private void getArea()
    {
        // Without a city id there is no parent to query, so nothing is fetched and the loading
        // view is not shown.
        if(!Tools.isNull(cityId))
        {
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startQueue("http://store-api.example/index.php/Api/Public/getAreas&parentId=" + cityId, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>()
            {
                @Override
                public void onError(String url, Exception e)
                {
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYArrResultBean<AraeBean> response)
                {

                    linLoadding.setVisibility(View.GONE);
                    if(response != null)
                    {
                        if(response.code == 1)
                        {
                            list_arae = response.data;
                            // Null or empty data still resets the adapter to an empty list, so the
                            // area popup stays closed and a tap on the area field falls back to
                            // districtId = cityId.
                            if(list_arae != null && list_arae.size() > 0)
                            {
                                araeAdp.setData(list_arae);
                            } else
                            {
                                araeAdp.setData(new ArrayList<AraeBean>());
                            }
                        } else
                        {
                            // On a failed code or a null response, only the area text mirrors the
                            // city text; districtId is left as it was.
                            tvArea.setText(tvCity.getText().toString());
                        }
                    } else
                    {
                        tvArea.setText(tvCity.getText().toString());
                    }
                }

            });
        }
    }

    /**
     *  获取市级信息
     */
    private void getCity()
    {
        linLoadding.setVisibility(View.VISIBLE);
        // The province id is appended as parentId to request that province's cities. onError only
        // hides the loading view.
        mHttpClient.startQueue("http://store-api.example/index.php/Api/Public/getAreas&parentId=" + provinceId, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>()
        {
            @Override
            public void onError(String url, Exception e)
            {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<AraeBean> response)
            {
                linLoadding.setVisibility(View.GONE);
                if(response != null && response.code == 1)
                {
                    list_city = response.data;
                    // With an existing address, its cityId is kept and districts are loaded for
                    // it. Otherwise the first city is selected before getArea runs.
                    if(addressBean != null)
                    {
                        getArea();
                    } else if(list_city != null && list_city.size() > 0)
                    {
                        cityId = list_city.get(0).areaId;
                        city = list_city.get(0).areaName;
                        tvCity.setText(city);
                        getArea();
                    }
                    // Runs after the branch, so the city popup also gets this list when an address
                    // was passed in.
                    cityAdp.setData(list_city);
                } else
                {
                    // A failed city load treats the province as the whole address: both texts copy
                    // the province name and both ids copy provinceId, e.g. "7" gives cityId "7"
                    // and districtId "7".
                    tvCity.setText(tvProvince.getText().toString());
                    tvArea.setText(tvProvince.getText().toString());
                    cityId = provinceId;
                    districtId = cityId;
                }
            }

        });
    }
}

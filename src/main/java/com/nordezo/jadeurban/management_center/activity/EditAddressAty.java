/*
 * Lets the user add a new delivery address or edit an existing one: a form of text fields plus
 * three linked province, city and district pickers, saved with one POST request. The area lists
 * load by parent id: the top-level request fills provinces, `getCity` loads the children of
 * `provinceId`, and `getArea` loads the children of `cityId`. Picking a level clears the levels
 * below it and fetches the next list. The `isFirst` flag decides whether arriving lists
 * auto-select their first entry. `init` must run before `initHttp` so that an edited address can
 * turn that flag off first.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.management_center.adapter.CityPopAdp;
import com.nordezo.jadeurban.management_center.bean.AddressBean;
import com.nordezo.jadeurban.management_center.bean.AraeBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：添加/编辑收货地址
 */
public class EditAddressAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_postcode)
    EditText etPostcode;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_arae)
    TextView tvArae;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.btn_defaule)
    Button btnDefaule;
    /**
     * One client instance is created in `init` and used for every area lookup and for the save
     * request.
     */
    LyHttpManager mHttpClient;
    /**
     * The three popup views, list views and windows are built lazily on the first tap of their
     * text view and then reused.
     */
    private View popProvinceView, popCityView, popAraeView;
    private ListView lv_popProvince, lv_popCity, lv_popArae;
    private PopupWindow popProvince, popCity, popArae;
    private CityPopAdp provinceAdp, cityAdp, araeAdp;
    /**
     * Latest area lists from the server; `onItemClick` maps a clicked position back into these
     * lists to get the id and name.
     */
    private ArrayList<AraeBean> list_province, list_city, list_arae;
    /**
     * Display names copied from the three text views in `postData` and sent alongside the ids.
     */
    private String province, city, area;
    /**
     * These three ids are the actual selection that `postData` validates and sends; the text views
     * only show names.
     */
    private String districtId;                                  // 区id
    private String cityId;                                      // 市id
    /**
     * Starts at "0", the same parent id the top-level request uses, until a province is chosen or
     * loaded.
     */
    private String provinceId = "0";
    /**
     * Never changed in this class, so the save request always sends 0 here.
     */
    private int is_address = 0;
    private LoaddingDialog loaddingDialog;
    /**
     * The address passed in through the intent extra "AddressBean"; `postData` creates an empty
     * one when none was passed.
     */
    private AddressBean bean;
    /**
     * While true, each arriving province or city list auto-selects its first entry and cascades to
     * the next level. It becomes false once an existing address is loaded or the user picks a
     * province.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_address_edit);
        ButterKnife.bind(this);
        // `init` may set `isFirst` to false before `initHttp` runs, which keeps the province list
        // from overwriting a loaded address.
        init();
        initHttp();
    }

    private void init() {
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArae.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        loaddingDialog = new LoaddingDialog(this);
        tv_editor.setText(res.getString(R.string.save));
        tv_editor.setVisibility(View.VISIBLE);
        provinceAdp = new CityPopAdp(this);
        cityAdp = new CityPopAdp(this);
        araeAdp = new CityPopAdp(this);

        // Null for a brand-new address; the screen then shows the new-address title and hides the
        // default button.
        bean = (AddressBean) getIntent().getSerializableExtra("AddressBean");
        mHttpClient = new LyHttpManager();

        if (bean != null) {
            btnDefaule.setVisibility(View.VISIBLE);
            // Only a bean with a real id other than "0" is treated as an edit; any other bean
            // still gets the new-address title.
            if ((!Tools.isNull(bean.addressId)) && (!"0".equals(bean.addressId))) {
                setTitle(res.getString(R.string.modification_address));
                tvProvince.setText(bean.province);
                tvCity.setText(bean.city);
                tvArae.setText(bean.district);
                etAddress.setText(bean.address);
                etPhone.setText(bean.userPhone);
                etName.setText(bean.userName);
                etAddress.setText(bean.address);
                etPostcode.setText(bean.postCode);
                // The default button is shown only when the stored address is already the default
                // one.
                if (bean.isDefault == 0) {
                    btnDefaule.setVisibility(View.GONE);
                } else {
                    btnDefaule.setVisibility(View.VISIBLE);
                }
                // Clearing the flag before the lookups means the city and district lists fill the
                // pickers without replacing the stored ids. In this path `getCity`, `getArea` and
                // `initHttp` all start requests at once, and one loading dialog covers them.
                isFirst = false;
                provinceId = bean.areaId1;
                cityId = bean.areaId2;
                districtId = bean.areaId3;
                getCity();
                getArea();
            } else {
                setTitle(res.getString(R.string.new_address));
                btnDefaule.setVisibility(View.GONE);
            }
        } else {
            setTitle(res.getString(R.string.new_address));
            btnDefaule.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each picker builds its popup once, then opens it only if its adapter holds at least one
        // item, so a tap before the list arrives does nothing.
        switch (view.getId()) {
            case R.id.tv_province:
                if (popProvince == null) {
                    initProvincePop();
                }
                if (provinceAdp.getCount() > 0) {
                    popProvince.showAsDropDown(tvProvince);
                }
                break;
            case R.id.tv_city:
                if (popCity == null) {
                    initCityPop();
                }
                if (cityAdp.getCount() > 0) {
                    popCity.showAsDropDown(tvCity);
                }
                break;
            case R.id.tv_arae:
                if (popArae == null) {
                    initAraePop();
                }
                if (araeAdp.getCount() > 0) {
                    popArae.showAsDropDown(tvArae);
                }
                break;
            // The save text in the title bar triggers validation and the request.
            case R.id.tv_editor:
                postData();
                break;
        }
    }

    /**
     * 检测后向服务器发送数据
     */
    private void postData() {
        // A fresh bean is created so a new address sends that bean's default `addressId`, while an
        // edit sends its existing id.
        if (bean == null) {
            bean = new AddressBean();
        }
        String  phone   = etPhone.getText().toString();
        String  name    = etName.getText().toString();
        String  address = etAddress.getText().toString();
        String zipcode = etPostcode.getText().toString();
        province = tvProvince.getText().toString();
        city = tvCity.getText().toString();
        area = tvArae.getText().toString();

        // Checks run in this order and only the first one that fails shows a toast; no request is
        // sent unless every check passes.
        if (Tools.isNull(name)) {
            MyApp.getInstance().ShowToast("请先输入收货人的名称!");
        } else if (Tools.isNull(phone)) {
            MyApp.getInstance().ShowToast("请输入手机号码!");
        } else if (!phone.substring(0, 1).equals("1") || phone.length() != 11) {
            MyApp.getInstance().ShowToast("请输入有效的手机号码!");
        } else if (Tools.isNull(provinceId)) {
            MyApp.getInstance().ShowToast("请选择省份!");
        } else if (Tools.isNull(cityId)) {
            MyApp.getInstance().ShowToast("请选择城市!");
        } else if (Tools.isNull(districtId)) {
            MyApp.getInstance().ShowToast("请选择区域!");
        } else if (Tools.isNull(zipcode)) {
            MyApp.getInstance().ShowToast("请输入收货人的邮编!");
        } else if (Tools.isNull(address)) {
            MyApp.getInstance().ShowToast("请填写收货地址");
        } else {
            // 网络线程
            Map<String, String> mapPost = new HashMap<>();
            mapPost.put("userName", name);
            mapPost.put("userPhone", phone);
            String add = tvArae.getText().toString();
            mapPost.put("provinceId", provinceId);
            mapPost.put("cityId", cityId);
            mapPost.put("districtId", districtId);
            mapPost.put("addressId", bean.addressId + "");
            mapPost.put("address", address);
            mapPost.put("is_address", is_address + "");
            mapPost.put("postCode", zipcode);
            // The login token from the application object goes with the request.
            mapPost.put("token", MyApp.getInstance().getToken());
            mapPost.put("province", province);
            mapPost.put("city", city);
            mapPost.put("district", area);

            bean.address = add;
            bean.userName = name;
            bean.userPhone = phone;

            // The dialog is shown only if it is not already up, so overlapping requests do not
            // show it twice.
            if ((loaddingDialog != null) && (!loaddingDialog.isShowing())) {
                loaddingDialog.show();
            }
            mHttpClient.startPostQueue(mapPost, "https://shop.example/index.php/Api/Users/editAddress", new LyHttpManager.MyResultCallback<String>() {
                @Override
                public void onError(String result, Exception e) {
                    // 网络失败
                    if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                        loaddingDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    // 网络成功
                    if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                        loaddingDialog.dismiss();
                    }
                    // Success is a parsed result with `code` equal to 1. Any other code only
                    // closes the dialog and leaves the form open.
                    LYResultBean resultBean = LYParasJson.getResult(response);
                    if (response != null && resultBean.code == 1) {
                        MyApp.getInstance().ShowToast("添加成功！");
                        // Result code 1 tells the calling screen an address was saved before this
                        // screen closes.
                        setResult(1);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 省份的网络线程
     */
    private void initHttp() {
        // Loads the top-level areas (parent id 0) that fill the province picker.
        if ((loaddingDialog != null) && (!loaddingDialog.isShowing())) {
            loaddingDialog.show();
        }
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas&parentId=0", new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<AraeBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                // 网络失败
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<AraeBean>> response) {
                // 网络成功
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
                if (response != null) {
                    list_province = response.data;
                    if (list_province != null && list_province.size() > 0) {
                        // For a new address the first province is selected, and its cities are
                        // loaded right away.
                        if (isFirst) {
                            provinceId = list_province.get(0).areaId;
                            tvProvince.setText(list_province.get(0).areaName);
                            getCity();
                        }
                        // The adapter is updated only when the list is non-empty, so an empty
                        // reply keeps whatever the picker held before.
                        provinceAdp.setData(list_province);
                    }
                }
            }
        });
    }

    /**
     * 初始化省份弹窗
     */
    private void initProvincePop() {
        popProvinceView = View.inflate(this, R.layout.pop_preferential, null);
        // The popup takes the text view's width at the moment it is first built and stays
        // focusable so it receives list clicks.
        popProvince = new PopupWindow(popProvinceView, tvProvince.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popProvince = (ListView) popProvinceView.findViewById(R.id.lv_pop_preferential);
        lv_popProvince.setAdapter(provinceAdp);
        lv_popProvince.setOnItemClickListener(this);
        // With outside touches enabled and a background drawable set, tapping outside the popup
        // dismisses it.
        popProvince.setOutsideTouchable(true);
        popProvince.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化城市弹窗
     */
    private void initCityPop() {
        popCityView = View.inflate(this, R.layout.pop_preferential, null);
        popCity = new PopupWindow(popCityView, tvCity.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popCity = (ListView) popCityView.findViewById(R.id.lv_pop_preferential);
        lv_popCity.setAdapter(cityAdp);
        lv_popCity.setOnItemClickListener(this);
        popCity.setOutsideTouchable(true);
        popCity.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化区域弹窗
     */
    private void initAraePop() {
        popAraeView = View.inflate(this, R.layout.pop_preferential, null);
        popArae = new PopupWindow(popAraeView, tvArae.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popArae = (ListView) popAraeView.findViewById(R.id.lv_pop_preferential);
        lv_popArae.setAdapter(araeAdp);
        lv_popArae.setOnItemClickListener(this);
        popArae.setOutsideTouchable(true);
        popArae.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three lists; the clicked `parent` is compared with each list
        // view to tell which level was picked.
        if (parent == lv_popProvince) {
            popProvince.dismiss();
            // After a manual pick, later city lists no longer auto-select their first entry, so
            // the user must choose the city.
            isFirst = false;
            if (list_province != null && list_province.size() > position) {
                province = list_province.get(position).areaName;
                // Picking the province already shown does nothing; a different one resets the city
                // and district ids and texts and reloads cities.
                if (!province.equals(tvProvince.getText().toString())) {
                    provinceId = list_province.get(position).areaId;
                    cityId = "";
                    districtId = "";
                    tvProvince.setText(province);
                    tvCity.setText("");
                    tvArae.setText("");
                    getCity();
                }
            }
        } else if (parent == lv_popCity) {
            popCity.dismiss();
            // The size check guards against a click position that no longer fits a list replaced
            // by a later response.
            if (list_city != null && list_city.size() > position) {
                city = list_city.get(position).areaName;
                // A new city clears only the district, so a stale `districtId` can never pair with
                // the new city.
                if (!city.equals(tvCity.getText().toString())) {
                    cityId = list_city.get(position).areaId;
                    districtId = "";
                    tvCity.setText(city);
                    getArea();
                }
            }
        } else if (parent == lv_popArae) {
            popArae.dismiss();
            if ((list_arae != null) && (list_arae.size() > position)) {
                // The district is the last level, so picking it only stores the id and name and
                // loads nothing.
                districtId = list_arae.get(position).areaId;
                tvArae.setText(list_arae.get(position).areaName);
            }
        }
    }

    /**
     * 区域的网络线程
     */
    private void getArea() {
        if ((loaddingDialog != null) && (!loaddingDialog.isShowing())) {
            loaddingDialog.show();
        }
        // Fetches the children of the current `cityId`; in an edit this runs with the stored city
        // id.
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas&parentId=" + cityId, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<AraeBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                // 网络失败
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<AraeBean>> response) {
                // 网络成功
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
                if (response != null) {
                    list_arae = response.data;
                    if (list_arae != null && list_arae.size() > 0) {
                        araeAdp.setData(list_arae);
                    }
                }
            }
        });
    }

    /**
     * 城市的网络线程
     */
    private void getCity() {
        if ((loaddingDialog != null) && (!loaddingDialog.isShowing())) {
            loaddingDialog.show();
        }
        // Fetches the children of the current `provinceId`.
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas&parentId=" + provinceId, new LyHttpManager.MyResultCallback<LYResultBean<ArrayList<AraeBean>>>() {
            @Override
            public void onError(String result, Exception e) {
                // 网络失败
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(LYResultBean<ArrayList<AraeBean>> response) {
                // 网络成功
                if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
                    loaddingDialog.dismiss();
                }
                if (response != null) {
                    list_city = response.data;
                    if (list_city != null && list_city.size() > 0) {
                        // On first load the first city is selected and its districts are fetched,
                        // but no district is auto-selected, so `districtId` stays empty until the
                        // user picks one.
                        if (isFirst) {
                            cityId = list_city.get(0).areaId;
                            tvCity.setText(list_city.get(0).areaName);
                            getArea();
                        }
                        // Updating the adapter after the auto-selection means the next tap on the
                        // city view lists these cities.
                        cityAdp.setData(list_city);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        MyApp.getLyLog().e(" ------------------------ ");
        boolean flag;
        View view = getCurrentFocus();
        // Any key event while a non-text view has focus hides the soft keyboard, then dispatch
        // continues as usual.
        if (view != null && !(view instanceof EditText)) {
            Tools.HideKeyboard(view);
        }
        flag = super.dispatchKeyEvent(event);
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so its window is not left attached to the destroyed
        // activity; it is cleared only when it was showing.
        if ((loaddingDialog != null) && (loaddingDialog.isShowing())) {
            loaddingDialog.dismiss();
            loaddingDialog = null;
        }
    }
}

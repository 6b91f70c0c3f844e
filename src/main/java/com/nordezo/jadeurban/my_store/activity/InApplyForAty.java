/*
 * Runs a store-entry application form: it fills the form from any saved application, offers linked
 * province, city and district pickers, uploads a company photo, checks every field and posts the
 * application. Three chained area requests share provinceId, cityId and districtId: a choice at
 * one level clears the levels below and fetches their list, and a level with no children takes its
 * parent's id. Photo slots are tracked by pic_type, which the image picker launch sets and the
 * upload callback reads. On success the screen returns result 9 and, when no deposit level was
 * passed in, first opens the deposit screen.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.InitHelper;
import com.nordezo.jadeurban.management_center.adapter.CityPopAdp;
import com.nordezo.jadeurban.management_center.bean.AraeBean;
import com.nordezo.jadeurban.my_store.bean.ShopAuthBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.photos.activity.MultiImageSelectorActivity;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入驻申请
 */
public class InApplyForAty extends BaseActivity implements View.OnClickListener, InitHelper, AdapterView.OnItemClickListener {
    private ScrollView sc_view;
    private EditText edit_name;
    private EditText edit_phone;
    private EditText edit_address;
    private EditText edit_enterprise_name;
    private EditText edit_enterprise_code;
    private EditText edit_enterprise_address;
    private ImageView img_photo_1;
    private ImageView img_photo_2;
    private ImageView img_delete_1;
    private ImageView img_delete_2;
    private RelativeLayout rel_photo;
    private RelativeLayout rel_upload_photo;
    private TextView tvProvince, tvCity, tvArae;
    private PopupWindow popProvince, popArae, popCity;
    private View popProvinceView, popCityView, popAraeView;
    private ListView lv_popProvince, lv_popArae, lv_popCity;
    private CityPopAdp provinceAdp, araeAdp, cityAdp;
    /**
     * list_city and list_arae start empty so onItemClick's size checks hold before any fetch;
     * list_province is created in InitView.
     */
    private ArrayList<AraeBean> list_province, list_city = new ArrayList<>(), list_arae = new ArrayList<>();
    private LyHttpManager mHttpClient;
    /**
     * Empty means not chosen; subMit rejects any empty id. When a region has no children, a lower
     * id takes the value of the level above instead.
     */
    private String provinceId = "", cityId = "", districtId = "";
    private Context context;
    /**
     * The launching intent is reused for both the image picker and CashDepositAty, so extras from
     * the launch, such as cash_deposit_level, go along with them.
     */
    private Intent intent;
    /**
     * data1 holds the server path of the required company photo; subMit checks only this slot, and
     * data2 holds the second slot.
     */
    PicData data1 = new PicData();
    PicData data2 = new PicData();
    /**
     * Slot (1 or 2) of the latest picker launch; the upload callback reads it when the response
     * arrives, so it must be set before startActivityForResult.
     */
    private int pic_type = 0;
    /**
     * When this extra is absent, a successful submit also opens CashDepositAty.
     */
    private DepositData deposit;
    /**
     * Saved application from the server, or null; its shopId goes with the submit when present.
     */
    private ShopAuthBean shopAuthBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: InitView creates mHttpClient and finds the views that getShopAuth's
        // callback writes into, so it must run before getShopAuth.
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_in_applyfor);
        setTitle("入驻申请");
        context = this;
        intent = getIntent();
        // The title bar's editor text, from BaseActivity, serves as the submit button.
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_submit));
        deposit = getIntent().getParcelableExtra("cash_deposit_level");
        InitView();
        getShopAuth();
        SetOncliLisener();

    }

    @Override
    public void InitView() {
        sc_view = (ScrollView) findViewById(R.id.sc_view);
        rel_photo = (RelativeLayout) findViewById(R.id.rel_photo);
        rel_upload_photo = (RelativeLayout) findViewById(R.id.rel_upload_photo);
        img_photo_1 = (ImageView) findViewById(R.id.img_photo_1);
        img_photo_2 = (ImageView) findViewById(R.id.img_photo_2);
        img_delete_1 = (ImageView) findViewById(R.id.img_delete_1);
        img_delete_2 = (ImageView) findViewById(R.id.img_delete_2);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_enterprise_name = (EditText) findViewById(R.id.edit_enterprise_name);
        edit_enterprise_code = (EditText) findViewById(R.id.edit_enterprise_code);
        edit_enterprise_address = (EditText) findViewById(R.id.edit_enterprise_address);
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvArae = (TextView) findViewById(R.id.tv_area);
        // Each level gets its own adapter so the three popups keep separate lists.
        provinceAdp = new CityPopAdp(this);
        cityAdp = new CityPopAdp(this);
        araeAdp = new CityPopAdp(this);
        mHttpClient = new LyHttpManager();
        list_province = new ArrayList<>();
        // The province fetch starts here, so provinceAdp may already have rows before the user
        // first taps the province field.
        if (list_province.size() <= 0) {
            getprovince();
        }
    }

    /**
     * Posts the token to load a saved application; only a response with code 1 fills the form, and
     * any failure just hides the loading view and leaves the form empty.
     */
    private void getShopAuth() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, "https://shop.example/index.php/api/shops/getShopAuth", new LyHttpManager.MyResultCallback<LYResultBean<ShopAuthBean>>() {

            @Override
            public void onError(String request, Exception e) {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<ShopAuthBean> response) {
                linLoadding.setVisibility(View.GONE);
                if (response != null && response.code == 1) {
                    shopAuthBean = response.data;
                    upDataUI();
                }

            }
        });

    }

    /**
     * Copies the saved record into the form. A saved photo path goes into data1 so subMit's photo
     * check passes without a new upload.
     */
    private void upDataUI() {
        if (shopAuthBean != null) {
            edit_name.setText(shopAuthBean.fullName);
            edit_address.setText(shopAuthBean.address);
            edit_phone.setText(shopAuthBean.phone);
            edit_enterprise_name.setText(shopAuthBean.company);
            edit_enterprise_address.setText(shopAuthBean.companyAddress);
            edit_enterprise_code.setText(shopAuthBean.companyNum);
            if (!Tools.isNull(shopAuthBean.companyImg)) {
                rel_photo.setVisibility(View.VISIBLE);
                MyApp.initImageLoader(this).displayImage("http://shop.example/" + shopAuthBean.companyImg, img_photo_1);
                data1.picPath = shopAuthBean.companyImg;
                img_delete_1.setVisibility(View.VISIBLE);
            } else {
                rel_photo.setVisibility(View.GONE);
            }
            // The ids are set before getCity and getArea because those build their parentId from
            // provinceId and cityId; the fetched lists let the pickers show siblings of the saved
            // choice.
            provinceId = shopAuthBean.areaId1;
            cityId = shopAuthBean.areaId2;
            districtId = shopAuthBean.areaId3;
            getCity();
            getArea();
            // These labels are set right away, but getCity's or getArea's failure branch can
            // replace them once its response arrives.
            tvArae.setText(shopAuthBean.district);
            tvCity.setText(shopAuthBean.city);
            tvProvince.setText(shopAuthBean.province);
            ScrollToDown();

        }
    }

    // 获取省市县信息
    private void getprovince() {
        // Requests the top-level area list with no parentId; on code 1 both list_province and the
        // province adapter get the new list.
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas", new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<AraeBean> response) {
                linLoadding.setVisibility(View.GONE);
                Log.e("TAG", "onResponse , user = " + response);
                if (response.code == 1) {
                    list_province = response.data;
                    provinceAdp.setData(list_province);
                }
            }
        });
    }

    @Override
    public void SetOncliLisener() {
        tv_editor.setOnClickListener(this);
        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArae.setOnClickListener(this);
        rel_upload_photo.setOnClickListener(this);
        img_photo_1.setOnClickListener(this);
        img_photo_2.setOnClickListener(this);
        img_delete_1.setOnClickListener(this);
        img_delete_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three area popups are built on first tap, by which time the views have been laid
        // out, so getWidth() gives the popup a real width.
        switch (v.getId()) {
            case R.id.tv_province:// 选择省
                if (popProvince == null) {
                    initProvincePop();
                }
                // With no province rows loaded yet, the tap does nothing.
                if (provinceAdp.getCount() > 0)
                    popProvince.showAsDropDown(tvProvince);
                break;
            case R.id.tv_city:// 选择市
                if (popCity == null) {
                    initCityPop();
                }
                if (cityAdp.getCount() > 0)
                    popCity.showAsDropDown(tvCity);
                else {
                    // No city list for this province: city and district ids fall back to the
                    // province id so subMit's id checks pass, and a toast tells the user.
                    cityId = provinceId;
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_city_err));
                }
                break;
            case R.id.tv_editor:// 确认提交
                subMit();
                break;
            case R.id.tv_area:// 选择区
                if (popArae == null) {
                    initAraePop();
                }
                if (araeAdp.getCount() > 0)
                    popArae.showAsDropDown(tvArae);

                else {
                    // No district list for this city: the district id falls back to the city id.
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_area_err));
                }

                break;
            case R.id.rel_upload_photo:// 上传照片
                // Toggles the photo area; scrolling after showing it brings the newly shown part
                // into view.
                if (rel_photo.getVisibility() == View.GONE) {
                    rel_photo.setVisibility(View.VISIBLE);
                    ScrollToDown();
                } else {
                    rel_photo.setVisibility(View.GONE);

                }
                break;
            case R.id.img_photo_1:

                // Slot is recorded before the picker opens so upLoadPic knows where the result
                // belongs.
                pic_type = 1;
                intent.setClass(this, MultiImageSelectorActivity.class);
                // One image per tap; the extra stays on the reused intent.
                intent.putExtra("max_select_count", 1);
                // This request code is matched in onActivityResult.
                startActivityForResult(intent, 10086);
                break;
            case R.id.img_delete_1:
                // Deleting resets the slot's image and clears its stored path, so subMit will ask
                // for the photo again.
                logicPicImage(1, false, null);
                break;
            case R.id.img_photo_2:
                pic_type = 2;
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 10086);
                break;
            case R.id.img_delete_2:
                logicPicImage(2, false, null);
                break;

        }
    }

    /**
     * Checks fields in a fixed order and shows the toast for the first failure only; posting
     * happens only when all of them pass.
     */
    private void subMit() {
        String user_name = edit_name.getText().toString().trim();
        String user_phone = edit_phone.getText().toString().trim();
        String user_address = edit_address.getText().toString().trim();
        String user_enterprise_name = edit_enterprise_name.getText().toString().trim();
        String user_enterprise_code = edit_enterprise_code.getText().toString().trim();
        String user_enterprise_address = edit_enterprise_address.getText().toString().trim();
        if (Tools.isNull(user_name)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_name_err));
        } else if (Tools.isNull(user_phone)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_phone_err));
        } else if (!Tools.isNull(user_phone) && !Tools.isMobileNO(user_phone)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_input_store_phone_err));
        } else if (Tools.isNull(provinceId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_province_err));
        } else if (Tools.isNull(cityId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_city_err));
        } else if (Tools.isNull(districtId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_area_err));
        } else if (Tools.isNull(user_address)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_address_err));
        } else if (Tools.isNull(user_enterprise_name)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_com_name_err));
        } else if (Tools.isNull(user_enterprise_code)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_com_code_err));
        } else if (Tools.isNull(user_enterprise_address)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_com_address_err));
        } else if (data1 != null && Tools.isNull(data1.getPicPath())) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_com_pic_err));
        } else {
            // Area names from the labels are sent alongside their ids.
            String province = tvProvince.getText().toString().trim();
            String city = tvCity.getText().toString().trim();
            String area = tvArae.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            params.put("token", MyApp.getInstance().getToken());
            params.put("fullName", user_name);
            params.put("phone", user_phone);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("districtId", districtId);
            params.put("address", user_address);
            params.put("company", user_enterprise_name);
            params.put("companyNum", user_enterprise_code);
            params.put("companyAddress", user_enterprise_address);
            params.put("companyImg", data1.picPath);
            params.put("province", province);
            params.put("city", city);
            params.put("district", area);
            // Only a loaded record with a non-empty shopId adds this field; a fresh application
            // sends none.
            if (shopAuthBean != null && !Tools.isNull(shopAuthBean.shopId)) {
                params.put("shopId", shopAuthBean.shopId);
            }
            personalMerIn(params, "https://shop.example/index.php/Api/Shops/openCompShop");
        }
    }

    // 提交入驻申请
    private void personalMerIn(Map<String, String> params, String URL) {

        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        // Without a deposit level, the deposit screen opens before this one
                        // finishes, using the reused intent and its extras.
                        if (deposit == null) {
                            intent.setClass(InApplyForAty.this, CashDepositAty.class);
                            startActivity(intent);
                        }
                        setResult(9);
                        finish();
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                } else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }

            }
        });
    }

    private void ScrollToDown() {
        // Posting defers the scroll until pending layout is done, so content just made visible is
        // included in the scroll range.
        sc_view.post(new Runnable() {

            @Override
            public void run() {
                sc_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * The popup matches the label's width and is focusable; outside touches dismiss it, which on
     * older platforms also needs a non-null background drawable.
     */
    private void initProvincePop() {
        popProvinceView = View.inflate(this, R.layout.pop_preferential, null);
        popProvince = new PopupWindow(popProvinceView, tvProvince.getWidth(), LayoutParams.WRAP_CONTENT, true);
        lv_popProvince = (ListView) popProvinceView.findViewById(R.id.lv_pop_preferential);
        // Only the province popup reloads its list here; the city and district adapters are filled
        // by getCity and getArea.
        provinceAdp.setData(list_province);
        lv_popProvince.setAdapter(provinceAdp);
        lv_popProvince.setOnItemClickListener(this);
        popProvince.setOutsideTouchable(true);
        popProvince.setBackgroundDrawable(new BitmapDrawable());

    }

    private void initCityPop() {
        popCityView = View.inflate(this, R.layout.pop_preferential, null);
        popCity = new PopupWindow(popCityView, tvCity.getWidth(), LayoutParams.WRAP_CONTENT, true);
        lv_popCity = (ListView) popCityView.findViewById(R.id.lv_pop_preferential);
        lv_popCity.setAdapter(cityAdp);
        lv_popCity.setOnItemClickListener(this);
        popCity.setOutsideTouchable(true);
        popCity.setBackgroundDrawable(new BitmapDrawable());

    }

    private void initAraePop() {
        popAraeView = View.inflate(this, R.layout.pop_preferential, null);
        popArae = new PopupWindow(popAraeView, tvArae.getWidth(), LayoutParams.WRAP_CONTENT, true);
        lv_popArae = (ListView) popAraeView.findViewById(R.id.lv_pop_preferential);
        lv_popArae.setAdapter(araeAdp);
        lv_popArae.setOnItemClickListener(this);
        popArae.setOutsideTouchable(true);
        popArae.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves all three lists, told apart by comparing parent with each ListView;
        // each branch dismisses its popup and then bounds-checks position.
        if (parent == lv_popProvince) {
            popProvince.dismiss();
            if (list_province != null && list_province.size() > position) {
                String province = list_province.get(position).areaName;
                // Picking the same name again changes nothing. A new province clears the city and
                // district ids and labels, then fetches that province's cities, so subMit fails
                // until a city and a district are chosen again.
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
            if (list_city != null && list_city.size() > position) {
                String city = list_city.get(position).areaName;
                // A new city clears the district id and fetches its districts.
                if (!city.equals(tvCity.getText().toString())) {
                    cityId = list_city.get(position).areaId;
                    districtId = "";
                    tvCity.setText(city);
                    getArea();
                }
            }
        } else if (parent == lv_popArae) {
            popArae.dismiss();
            if (list_arae != null && list_arae.size() > position) {
                // The district is the last level, so no further fetch follows.
                districtId = list_arae.get(position).areaId;
                tvArae.setText(list_arae.get(position).areaName);

            }
        }

    }

    // 根据市获取区信息
    private void getArea() {
        // With no city chosen, no request is sent.
        if (!Tools.isNull(cityId)) {
            linLoadding.setVisibility(View.VISIBLE);
            mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas&parentId=" + cityId, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
                @Override
                public void onError(String result, Exception e) {
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYArrResultBean<AraeBean> response) {
                    linLoadding.setVisibility(View.GONE);
                    if (response != null && response.code == 1) {
                        list_arae = response.data;
                        // An empty list leaves the adapter holding whatever it held before.
                        if (list_arae != null && list_arae.size() > 0) {
                            araeAdp.setData(list_arae);
                        }
                    } else {
                        // On failure the district label shows the city's name.
                        tvArae.setText(tvCity.getText().toString());
                    }
                }
            });
        }
    }

    // 根据省获取地址信息
    private void getCity() {

        linLoadding.setVisibility(View.VISIBLE);
        // Requests the chosen province's cities and stores them in list_city; on code 1 with rows,
        // the city adapter shows them.
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas&parentId=" + provinceId, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
            @Override
            public void onError(String result, Exception e) {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<AraeBean> response) {
                linLoadding.setVisibility(View.GONE);
                if (response != null && response.code == 1) {
                    list_city = response.data;
                    if (list_city != null && list_city.size() > 0) {
                        cityAdp.setData(list_city);
                    }
                } else {
                    // On failure both labels show the province name and both ids take the province
                    // id; for a province with id P, cityId and districtId both become P.
                    tvCity.setText(tvProvince.getText().toString());
                    tvArae.setText(tvProvince.getText().toString());
                    cityId = provinceId;
                    districtId = cityId;
                }
            }
        });
    }

    /**
     * 链表转json格式
     *
     * @param datas 要转的数据
     */
    private String picPathtoJson(PicData... datas) {
        // Keeps only slots with a non-empty picPath and serializes them with Gson; with data1 set
        // and data2 empty the result is a one-element JSON array.
        Gson gs = new Gson();
        List<PicData> picDoubleList = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            if (!Tools.isNull(datas[i].picPath))
                picDoubleList.add(datas[i]);
        }
        return gs.toJson(picDoubleList);
    }

    /**
     * 逻辑处理照片
     *
     * @param pic_type  照片类型 1:左边 2:右边
     * @param isHavePic 是否拿到照片
     */
    private void logicPicImage(int pic_type, boolean isHavePic, Bitmap bitmap) {
        // Slot 1 or 2; any other value changes nothing. With a picture, the bitmap and delete icon
        // are shown (skipped if bitmap is null); without one, the placeholder returns and the path
        // is cleared.
        if (pic_type == 1) {
            if (isHavePic) {
                // 是否拿到照片
                if (bitmap != null) {
                    img_photo_1.setImageBitmap(bitmap);
                    img_delete_1.setVisibility(View.VISIBLE);
                }
            } else {
                img_photo_1.setImageResource(R.drawable.icon_addpic_unfocused);
                data1.setPicPath("");
                img_delete_1.setVisibility(View.GONE);
            }
        } else if (pic_type == 2) {
            if (isHavePic) {
                if (bitmap != null) {
                    img_photo_2.setImageBitmap(bitmap);
                    img_delete_2.setVisibility(View.VISIBLE);
                }

            } else {
                img_photo_2.setImageResource(R.drawable.icon_addpic_unfocused);
                data2.setPicPath("");
                img_delete_2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with data are handled; max_select_count 1 means the list normally
        // has one path.
        if (requestCode == 10086) {
            if (data != null) {
                try {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() > 0) {
                        int intSize = pathList.size();
                        for (int i = 0; i <= intSize - 1; i++) {
                            String localStrPath = pathList.get(i);
                            // Each path is decoded, saved, and compressed to a file using
                            // Constant's width and height before upload.
                            Bitmap bitmap = Tools.getimage(localStrPath);
                            Tools.saveBitmap(bitmap);
                            File picFile = Tools.compressPathToFileCustom(localStrPath, Constant.COMPRESS_IMG_WIDTH, Constant.COMPRESS_IMG_HEIGTH);
                            // A missing compressed file shows a toast and ends the handling, so no
                            // upload starts for it.
                            if (!picFile.exists()) {
                                MyApp.getInstance().ShowToast(R.string.text_file_nofound);
                                return;
                            }
                            Map<String, String> params = new HashMap<>();
                            // Width and height go as plain form fields with the uploaded file.
                            params.put("width", "480");
                            params.put("height", "640");
                            if (picFile != null) {
                                upLoadPic(bitmap, params, new Pair<>("pic", picFile));
                            }
                            if (!picFile.exists()) {
                                MyApp.getInstance().ShowToast(R.string.text_file_nofound);
                                return;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the file parts with the extra fields. On code 1 the bitmap is shown in slot pic_type
     * and the server's picPath and picThumbPath are stored in the matching PicData; other codes
     * show an upload toast.
     */
    private void upLoadPic(final Bitmap bitmap, Map<String, String> map, Pair<String, File>... params) {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostFileQueue("https://shop.example/index.php/Api/Public/uploadPic", map, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<PicData> response) {
                Log.e("TAG", "onResponse , user = " + response.info);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    // pic_type is read when the response arrives, so it names the slot most
                    // recently launched.
                    logicPicImage(pic_type, true, bitmap);
                    if (pic_type == 1) {
                        data1.setPicPath(response.data.picPath);
                        data1.setPicThumbPath(response.data.picThumbPath);
                    } else if (pic_type == 2) {
                        data2.setPicPath(response.data.picPath);
                        data2.setPicThumbPath(response.data.picThumbPath);
                    }

                } else {
                    MyApp.getInstance().ShowToast(R.string.text_upload_img);
                }
            }
        }, params);
    }

}

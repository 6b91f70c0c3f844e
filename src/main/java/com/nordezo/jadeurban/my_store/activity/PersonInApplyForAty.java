/*
 * Collects a person's shop-entry application: name, phone, address, an 18-character ID number, a
 * province, city and district picked from three cascading drop-down lists, and three photos. On
 * create it loads the province list and asks the server for any stored application, which prefills
 * the fields, photo slots and area ids and then fetches the matching city and district lists.
 * Tapping a photo slot records the slot in pic_type and opens a single-image picker; the chosen
 * image is compressed and uploaded, and the returned server path is kept in data1, data2 or data3.
 * subMit checks the form in a fixed order, posts it, and on success sets result 9 and finishes.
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
import android.view.ViewGroup;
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
import com.nordezo.jadeurban.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人入驻申请
 */

public class PersonInApplyForAty extends BaseActivity implements View.OnClickListener, InitHelper, AdapterView.OnItemClickListener {

    private Context context;

    private ImageView img_photo_1, img_photo_2, img_photo_3, img_delete_1,
            img_delete_2, img_delete_3;
    private EditText edit_name, edit_phone, edit_address, edit_sfz_number;
    private RelativeLayout rel_sfz_photo, rel_upload_sfz_photo, rel_upload_rcsfz_photo,
            rel_sc_sfz_photo;

    private TextView tvProvince, tvCity, tvArae;
    /**
     * The launching intent, kept and reused with setClass both to open the image picker and to
     * open CashDepositAty, so any extras it arrived with go along to those screens.
     */
    private Intent intent;
    /**
     * Parcelable passed in as "cash_deposit_level"; null means no deposit has been paid, which
     * makes a successful submit open CashDepositAty before closing.
     */
    private DepositData deposit;
    /**
     * The stored application returned by getShopAuth; it stays null until that call succeeds, and
     * its shopId is added to the submit only when present.
     */
    private ShopAuthBean shopAuthBean;

    /**
     * Replaced by the server response in getCity and getArea; onItemClick reads the tapped row by
     * position from these lists, so they must hold the same data the adapters show.
     */
    private ArrayList<AraeBean> list_city = new ArrayList<>();
    private ArrayList<AraeBean> list_arae = new ArrayList<>();

    /**
     * One slot per photo: 1 and 2 are the two ID card images, 3 is the hand-held ID image. An
     * empty picPath means the slot has no photo; prefill or upload sets it, delete clears it, and
     * subMit needs all three filled.
     */
    PicData data1 = new PicData();
    PicData data2 = new PicData();
    PicData data3 = new PicData();


    /**
     * Slot (1, 2 or 3) that the open picker and the next upload belong to; 0 until a photo is
     * tapped. The upload callback reads this field when the response arrives, not a value passed
     * with the request.
     */
    private int pic_type = 0;
    /**
     * Area ids sent on submit, empty until chosen. Picking a new province clears the city and
     * district ids; when a level has no children, the parent id is copied down so every level
     * still has a value.
     */
    private String
            provinceId = "", cityId = "", districtId = "";

    /**
     * 弹窗
     */
    private PopupWindow popProvince, popCity, popArae;
    private View popProvinceView, popCityView, popAraeView;
    /**
     * Created once in InitView, before any popup exists, so onClick can check getCount to see
     * whether a list has loaded even before its popup is built.
     */
    private CityPopAdp provinceAdp, cityAdp, araeAdp;
    private ListView lv_popProvince, lv_popCity, lv_popArae;

    private ArrayList<AraeBean> list_province;
    private ScrollView sc_view;
    private LyHttpManager mHttpClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitView looks up the views.
        setContentXml(R.layout.aty_in_person_applyfor);
        setTitle("入驻申请");
        context = this;
        intent = getIntent();
        deposit = getIntent().getParcelableExtra("cash_deposit_level");
        // tv_editor belongs to the base activity; here it is shown and turned into the submit
        // button.
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setText(res.getString(R.string.text_submit));  //提交

        // InitView comes first because it finds the views and creates mHttpClient, which
        // getShopAuth needs at once and its callback writes into; listeners are attached last,
        // after every view is found.
        InitView();
        getShopAuth();
        SetOncliLisener();
    }

    @Override
    public void InitView() {
        sc_view = (ScrollView) findViewById(R.id.sc_view);
        rel_sfz_photo = (RelativeLayout) findViewById(R.id.rel_sfz_photo);
        rel_upload_sfz_photo = (RelativeLayout) findViewById(R.id.rel_upload_sfz_photo);
        rel_upload_rcsfz_photo = (RelativeLayout) findViewById(R.id.rel_upload_rcsfz_photo);
        rel_sc_sfz_photo = (RelativeLayout) findViewById(R.id.rel_sc_sfz_photo);

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_sfz_number = (EditText) findViewById(R.id.edit_sfz_number);

        img_photo_1 = (ImageView) findViewById(R.id.img_photo_1);
        img_photo_2 = (ImageView) findViewById(R.id.img_photo_2);
        img_photo_3 = (ImageView) findViewById(R.id.img_photo_3);
        img_delete_1 = (ImageView) findViewById(R.id.img_delete_1);
        img_delete_2 = (ImageView) findViewById(R.id.img_delete_2);
        img_delete_3 = (ImageView) findViewById(R.id.img_delete_3);

        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvArae = (TextView) findViewById(R.id.tv_area);

        provinceAdp = new CityPopAdp(this);
        cityAdp = new CityPopAdp(this);
        araeAdp = new CityPopAdp(this);
        mHttpClient = new LyHttpManager();

        // The list was just created, so its size is always 0 here and getprovince always runs.
        list_province = new ArrayList<>();
        if (list_province.size() <= 0) {
            getprovince();
        }

    }

    @Override
    public void SetOncliLisener() {
        tv_editor.setOnClickListener(this);
        rel_sfz_photo.setOnClickListener(this);
        rel_upload_sfz_photo.setOnClickListener(this);
        img_photo_3.setOnClickListener(this);
        rel_upload_rcsfz_photo.setOnClickListener(this);

        tvProvince.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvArae.setOnClickListener(this);

        img_photo_1.setOnClickListener(this);
        img_photo_2.setOnClickListener(this);
        img_delete_1.setOnClickListener(this);
        img_delete_2.setOnClickListener(this);
        img_delete_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province://选取省份
                // Each popup is built on first tap, so its width comes from tvProvince as laid out
                // at that moment.
                if (popProvince == null) {
                    initProvincePop();
                }
                // Until the province request has filled the adapter, a tap does nothing.
                if (provinceAdp.getCount() > 0) {
                    popProvince.showAsDropDown(tvProvince);
                }
                break;
            case R.id.tv_city:
                if (popCity == null) {
                    initCityPop();
                }
                // With no cities loaded, the province id is copied into the city and district ids
                // so subMit's checks pass, and a toast explains why no list opened.
                if (cityAdp.getCount() > 0) {
                    popCity.showAsDropDown(tvCity);
                } else {
                    cityId = provinceId;
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_city_err));
                }
                break;

            case R.id.tv_editor://需要提交数据
                subMit();
                break;
            case R.id.tv_area:
                if (popArae == null) {
                    initAraePop();
                }
                if (araeAdp.getCount() > 0) {
                    popArae.showAsDropDown(tvArae);
                } else {
                    // With no districts loaded, the city id stands in as the district id.
                    districtId = cityId;
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_area_err));
                }
                break;

            // The slot number is set before the picker opens, because the upload callback reads
            // pic_type to know which slot the result fills; request code 10086 is the one
            // onActivityResult checks.
            case R.id.img_photo_1:
                pic_type = 1;
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 10086);
                break;
            // Resets slot 1 to the placeholder and empties its path, so subMit will ask for this
            // photo again.
            case R.id.img_delete_1:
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

            case R.id.rel_upload_sfz_photo://上传身份证
                // Toggles the ID card photo section; when it is opened the page scrolls down so
                // the revealed section is in view.
                if (rel_sfz_photo.getVisibility() == View.GONE) {
                    rel_sfz_photo.setVisibility(View.VISIBLE);
                    ScrollToDown();
                } else {
                    rel_sfz_photo.setVisibility(View.GONE);
                }

                break;

            case R.id.rel_upload_rcsfz_photo://上传手持身份证
                // Toggles the hand-held ID photo section in the same way as the ID card section.
                if (rel_sc_sfz_photo.getVisibility() == View.GONE) {
                    rel_sc_sfz_photo.setVisibility(View.VISIBLE);
                    ScrollToDown();
                } else {
                    rel_sc_sfz_photo.setVisibility(View.GONE);
                }

                break;
            // Slot 3 is the hand-held ID photo; it uses the same picker flow as slots 1 and 2.
            case R.id.img_photo_3:
                pic_type = 3;
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, 10086);
                break;
            case R.id.img_delete_3:
                logicPicImage(3, false, null);
                break;

            default:
                break;
        }
    }

    /**
     * Loads the user's stored application with the login token. On code 1 the data is kept and
     * pushed into the form; on error only the loading overlay is hidden, and the form stays empty
     * for a fresh application.
     */
    private void getShopAuth() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(map, "https://shop.example/index.php/api/shops/getShopAuth", new LyHttpManager.MyResultCallback<LYResultBean<ShopAuthBean>>() {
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
     * Prefills the form from shopAuthBean. cardImg[0] fills slot 1 and cardImg[1] fills slot 2; a
     * stored path is shown by prefixing the host and is kept as-is in picPath for submit. For
     * example, a one-element cardImg fills only slot 1, and slot 2 must be picked before subMit
     * accepts the form.
     */
    private void upDataUI() {
        if (shopAuthBean != null) {
            edit_name.setText(shopAuthBean.fullName);
            edit_address.setText(shopAuthBean.address);
            edit_phone.setText(shopAuthBean.phone);
            edit_sfz_number.setText(shopAuthBean.cardNum);
            // Both photo sections are opened whenever any card image exists, including the
            // hand-held section even if userCardImg is empty.
            if (shopAuthBean.cardImg != null && shopAuthBean.cardImg.length > 0) {
                rel_sfz_photo.setVisibility(View.VISIBLE);
                rel_sc_sfz_photo.setVisibility(View.VISIBLE);
                if (!Tools.isNull(shopAuthBean.cardImg[0])) {
                    MyApp.initImageLoader(this).displayImage("http://shop.example/" + shopAuthBean.cardImg[0], img_photo_1);
                    data1.picPath = shopAuthBean.cardImg[0];
                    img_delete_1.setVisibility(View.VISIBLE);
                }
                if (shopAuthBean.cardImg.length > 1) {
                    if (!Tools.isNull(shopAuthBean.cardImg[1])) {
                        MyApp.initImageLoader(this).displayImage("http://shop.example/" + shopAuthBean.cardImg[1], img_photo_2);
                        data2.picPath = shopAuthBean.cardImg[1];
                        img_delete_2.setVisibility(View.VISIBLE);
                    }
                }

            }
            if (!Tools.isNull(shopAuthBean.userCardImg)) {
                data3.picPath = shopAuthBean.userCardImg;
                MyApp.initImageLoader(this).displayImage("http://shop.example/" + shopAuthBean.userCardImg, img_photo_3);
                img_delete_3.setVisibility(View.VISIBLE);
            }
            ScrollToDown();
            // The stored ids are restored first, because getCity and getArea send them as parentId
            // to load the choices under the saved province and city; the shown names come straight
            // from the stored record.
            provinceId = shopAuthBean.areaId1;
            cityId = shopAuthBean.areaId2;
            districtId = shopAuthBean.areaId3;
            getCity();
            getArea();
            tvArae.setText(shopAuthBean.district);
            tvCity.setText(shopAuthBean.city);
            tvProvince.setText(shopAuthBean.province);
        }
    }


    /**
     * 初始化pop
     */
    private void initProvincePop() {
        // All three popups share the pop_preferential layout. Each is focusable and as wide as its
        // text field; outside-touchable with a background drawable lets a tap outside dismiss it.
        popProvinceView = View.inflate(this, R.layout.pop_preferential, null);
        popProvince = new PopupWindow(popProvinceView, tvProvince.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popProvince = ((ListView) popProvinceView.findViewById(R.id.lv_pop_preferential));
        // Binds the current province list again, in case the popup is first built after the list
        // loaded.
        provinceAdp.setData(list_province);
        lv_popProvince.setAdapter(provinceAdp);
        lv_popProvince.setOnItemClickListener(this);
        popProvince.setOutsideTouchable(true);
        popProvince.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initCityPop() {
        popCityView = View.inflate(this, R.layout.pop_preferential, null);
        popCity = new PopupWindow(popCityView, tvCity.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popCity = ((ListView) popCityView.findViewById(R.id.lv_pop_preferential));
        // The city adapter gets its data from getCity, not here, so this popup shows whatever the
        // last city request returned.
        lv_popCity.setAdapter(cityAdp);
        lv_popCity.setOnItemClickListener(this);
        popCity.setOutsideTouchable(true);
        popCity.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initAraePop() {
        popAraeView = View.inflate(this, R.layout.pop_preferential, null);
        popArae = new PopupWindow(popAraeView, tvArae.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_popArae = ((ListView) popAraeView.findViewById(R.id.lv_pop_preferential));
        lv_popArae.setAdapter(araeAdp);
        lv_popArae.setOnItemClickListener(this);
        popArae.setOutsideTouchable(true);
        popArae.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 个人入驻申请
     */
    private void personalMerIn(Map<String, String> params, final String URL) {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        if (deposit == null) {//没有充值过保证金
                            intent.setClass(PersonInApplyForAty.this, CashDepositAty.class);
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

    /**
     * 查询所有省份
     */
    private void getprovince() {
        // Loads the top-level areas. On code 1 the list and the adapter are replaced together so
        // that onItemClick positions match the rows shown.
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startQueue("http://shop.example/index.php/Api/Public/getAreas", new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<AraeBean> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    list_province = response.data;
                    provinceAdp.setData(list_province);
                }
            }
        });

    }

    /**
     * 图片上传到服务器
     */
    private void upLoadPic(final Bitmap bitmap, Map<String, String> map, Pair<String, File>... files) {
        // Uploads one picture file with the given parameters. The local bitmap is shown only after
        // the server reports success, and the returned path and thumbnail path go into the slot
        // named by pic_type at that moment.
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
                if (response.code == 1) {//上传成功
                    // Shows the preview and the delete button before the path is stored; both
                    // steps depend on the same pic_type.
                    logicPicImage(pic_type, true, bitmap);
                    if (pic_type == 1) {//证件照1
                        data1.setPicPath(response.data.picPath);
                        data1.setPicThumbPath(response.data.picThumbPath);
                    } else if (pic_type == 2) {//证件照2
                        data2.setPicPath(response.data.picPath);
                        data2.setPicThumbPath(response.data.picThumbPath);
                    } else if (pic_type == 3) {//证件照3
                        data3.setPicPath(response.data.picPath);
                        data3.setPicThumbPath(response.data.picThumbPath);
                    }
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_upload_img);
                }
            }
        }, files);
    }

    /**
     * 提交资料
     */

    private void subMit() {
        // Checks run in this order and only the first failure is reported, as a single toast;
        // nothing is sent until every check passes.
        String user_name = edit_name.getText().toString().trim();
        String user_phone = edit_phone.getText().toString().trim();
        String user_address = edit_address.getText().toString().trim();
        String user_sfz_number = edit_sfz_number.getText().toString().trim();

        if (Tools.isNull(user_name)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_name_err));
        } else if (Tools.isNull(user_phone)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_phone_err));
        } else if (Tools.isNull(provinceId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_province_err));
        } else if (Tools.isNull(cityId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_city_err));
        } else if (Tools.isNull(districtId)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_area_err));
        } else if (Tools.isNull(user_address)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_address_err));
        } else if (Tools.isNull(user_sfz_number)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_sfz_err));
        } else if (user_sfz_number.length() != 18) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_sfz_length_err));
        } else if (data1 != null && Tools.isNull(data1.getPicPath())) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_sfz_pic_err));
        } else if (data2 != null && Tools.isNull(data2.getPicPath())) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_sfz_pic_err));
        } else if (data3 != null && Tools.isNull(data3.getPicPath())) {
            MyApp.getInstance().ShowToast(res.getString(R.string.tv_store_sc_sfz_pic_err));
        } else {
            String province = tvProvince.getText().toString().trim();
            String city = tvCity.getText().toString().trim();
            String area = tvArae.getText().toString().trim();

            Map<String, String> map = new HashMap<>();
            map.put("token", MyApp.getInstance().getToken());
            map.put("phone", user_phone);
            map.put("provinceId", provinceId);
            map.put("cityId", cityId);
            map.put("districtId", districtId);
            map.put("address", user_address);
            map.put("cardNum", user_sfz_number);
            map.put("fullName", user_name);
            // Both ID card paths go as one JSON array string, for example ["a.jpg","b.jpg"], while
            // the hand-held path below is a plain string.
            map.put("cardImg", picPathtoJson(data1, data2));
            map.put("userCardImg", data3.picPath);
            map.put("province", province);
            map.put("city", city);
            map.put("district", area);
            map.put("district", area);
            // shopId is sent only when a stored application with a shop id exists.
            if (shopAuthBean != null && !Tools.isNull(shopAuthBean.shopId)) {
                map.put("shopId", shopAuthBean.shopId);
            }
            personalMerIn(map, "https://shop.example/index.php/Api/Shops/openPerShop");
        }
    }

    /**
     * 转JSON
     * 证件照正反面
     */
    private String picPathtoJson(PicData... datas) {
        // Builds a JSON array of the non-empty paths in argument order, skipping empty ones. For
        // example, paths "x/a.jpg" and "" give ["x/a.jpg"]. After subMit's checks both ID paths
        // are filled, so it normally holds two entries.
        Gson gs = new Gson();
        List<String> picDoubleList = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            if (!Tools.isNull(datas[i].picPath)) {
                picDoubleList.add(datas[i].getPicPath());
            }
        }
        return gs.toJson(picDoubleList);
    }

    /**
     * 逻辑处理图片上传及删除以及显示
     */
    private void logicPicImage(int pic_type, boolean isHavePic, Bitmap bitmap) {
        // The parameter pic_type hides the field of the same name. With isHavePic true, the slot
        // shows the bitmap and its delete button, but only when the bitmap is not null. With
        // false, it goes back to the placeholder, its path is emptied and the delete button is
        // hidden.
        if (pic_type == 1) {
            if (isHavePic) {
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

        } else if (pic_type == 3) {//手持身份证
            if (isHavePic) {
                if (bitmap != null) {
                    img_photo_3.setImageBitmap(bitmap);
                    img_delete_3.setVisibility(View.VISIBLE);
                }
            } else {

                img_photo_3.setImageResource(R.drawable.icon_addpic_unfocused);
                data3.setPicPath("");
                img_delete_3.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker result for request 10086. The picker allows one image, so the loop
        // runs once. The local path is decoded for the preview and compressed to a file, which is
        // uploaded as the "pic" part with width 480 and height 640 parameters.
        if (requestCode == 10086) {
            if (data != null) {
                try {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() > 0) {
                        int intSize = pathList.size();
                        for (int i = 0; i <= intSize - 1; i++) {//只有一张就执行一次
                            String localStrPath = pathList.get(i);
                            Bitmap bitmap = Tools.getimage(localStrPath);
                            File picFile = Tools.compressPathToFileCustom(localStrPath,
                                    640, 960);
                            if (picFile.exists()) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("width", "480");
                                params.put("height", "640");
                                if (picFile != null) {
                                    upLoadPic(bitmap, params, new Pair<String, File>("pic", picFile));
                                }
                            } else {
                                // If the compressed file is missing, the user gets a toast and the
                                // method returns at once.
                                MyApp.getInstance().ShowToast(
                                        R.string.text_file_nofound);
                                return;
                            }
                        }

                    }

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

        }

        // Every result, not only the picker's, is passed on to the base activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 实现滚动到底部
     */
    private void ScrollToDown() {
        // Posting runs the scroll after the pending layout pass, so views that were just made
        // visible count toward the scroll height.
        sc_view.post(new Runnable() {
            @Override
            public void run() {
                sc_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Tells the three lists apart by comparing parent with each ListView, and dismisses that popup
     * first. Picking the name already shown changes nothing. A new province clears the city and
     * district ids and texts and reloads cities; a new city clears the district id and loads its
     * districts; a district only sets its id and name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv_popProvince) {
            popProvince.dismiss();
            if (list_province != null && list_province.size() > position) {
                String province = list_province.get(position).areaName;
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
                districtId = list_arae.get(position).areaId;
                String city = list_arae.get(position).areaName;
                tvArae.setText(city);
            }
        }
    }

    /**
     * Loads the districts under cityId and does nothing while cityId is empty. On code 1 with
     * entries, the adapter gets the new list. On a failed code, the city name is shown as the
     * district name.
     */
    private void getArea() {//查询对应的区县
        if (!Tools.isNull(cityId)) {
            linLoadding.setVisibility(View.VISIBLE);
            String URL = "http://shop.example/index.php/Api/Public/getAreas&parentId=" + cityId;
            mHttpClient.startQueue(URL, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
                @Override
                public void onError(String result, Exception e) {
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(LYArrResultBean<AraeBean> response) {
                    linLoadding.setVisibility(View.GONE);
                    if (response != null && response.code == 1) {
                        list_arae = response.data;
                        if (list_arae != null && list_arae.size() > 0) {
                            araeAdp.setData(list_arae);
                        }
                    } else {
                        tvArae.setText(tvCity.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Loads the cities under provinceId and does nothing while it is empty. On code 1 with no
     * entries, the city and district texts are cleared. On a failed code, the province stands in
     * for both levels: for example, province id 5 named P makes cityId and districtId 5 and both
     * texts P.
     */
    private void getCity() {//查询对应的城市

        if (!Tools.isNull(provinceId)) {
            linLoadding.setVisibility(View.VISIBLE);
            String URL = "http://shop.example/index.php/Api/Public/getAreas&parentId=" + provinceId;
            mHttpClient.startQueue(URL, new LyHttpManager.MyResultCallback<LYArrResultBean<AraeBean>>() {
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
                        } else {
                            tvCity.setText("");
                            tvArae.setText("");
                        }
                    } else {
                        tvCity.setText(tvProvince.getText().toString());
                        tvArae.setText(tvProvince.getText().toString());
                        cityId = provinceId;
                        districtId = cityId;
                    }
                }
            });
        }
    }


}

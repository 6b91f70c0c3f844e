/*
 * Shows the current store's settings and launches the screens that edit them. On create, it binds
 * views, wires the click handlers, picks a temporary photo file and requests the store config. A
 * successful response fills the views and caches the values (template id, list style, resale flag,
 * address, deposit) that later clicks hand to editor screens. Every editor is started for a
 * result, and its return triggers a fresh config request. An icon change runs through an action
 * sheet, the camera or gallery, a crop, an upload, and a second request that sets the uploaded
 * path as the store image.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.bean.ReportData;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.ActionSheetDialog;
import com.nordezo.jadeurban.dialog.LoaddingDialog;
import com.nordezo.jadeurban.management_center.bean.AddressBean;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nordezo.jadeurban.tools.ShareTools;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as click listener for the settings rows and as item listener for the icon action
 * sheet.
 */
public class StoreDetailsAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String STORE_NAME_KEY = "strotName";
    public static final String IS_RESALE = "isResale";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ADDRESS_KET = "address";
    public static final String STORE_TEMPLATE_KEY = "strotTemplate";
    /**
     * Request codes must stay distinct from each other and from the photo codes 9, 10 and 11,
     * because onActivityResult tells the returning screen apart only by this value.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS = 0x2;
    public static final int REQUEST_CODE_STORE_NAME = 0x3;
    public static final int REQUEST_CODE_STORE_PHONENUM = 0x5;
    @Bind(R.id.img_store_icon)
    CircleImageView imgStoreIcon;
    @Bind(R.id.lin_phoneNum)
    RelativeLayout lin_phoneNum;
    @Bind(R.id.rel_marker_icon)
    RelativeLayout relMarkerIcon;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.rel_store_name)
    RelativeLayout relStoreName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address_hint)
    TextView tvAddressHint;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rel_contact_address)
    RelativeLayout relContactAddress;
    @Bind(R.id.tv_cash_deposit)
    TextView tvCashDeposit;
    @Bind(R.id.tv_store_generalize)
    TextView tvStoreGeneralize;
    @Bind(R.id.tv_show_form)
    TextView tvShowForm;
    @Bind(R.id.tv_resale_persmission)
    TextView tvResalePersmission;
    @Bind(R.id.tv_freight_setting)
    TextView tvFreightSetting;
    @Bind(R.id.tv_QR_code)
    TextView tvQRCode;
    @Bind(R.id.tv_store_template)
    TextView tvStoreTemplate;
    @Bind(R.id.btn_my_stor)
    Button btnMyStor;
    /**
     * Static, but reassigned with a new generated name on every onCreate, so each activity
     * instance writes its photo to its own file.
     */
    private static String PHOTO_FILE_NAME = "";//相片名称
    private ActionSheetDialog actionSheetDialog;
    private static final int PHOTO_REQUEST_CAMERA = 9;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 10;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 11;// 结果
    /**
     * Target the camera is asked to write to and the file cropped after the camera returns, so
     * both steps must see the same path.
     */
    private File tempFile = null;
    /**
     * Shared by every onClick branch; setClass replaces only the target, so extras put by an
     * earlier click stay in it until onItemClick swaps in a new Intent.
     */
    private Intent intent;
    /**
     * Cropped icon, shown once the server accepts the new image and recycled in onDestroy.
     */
    private Bitmap bitmap = null;
    private LoaddingDialog loaddingDialog;
    private LyHttpManager mHttpClient;
    private String storeId = "";
    public static final int REQUEST_CODE_STORE_LIST_STYLE = 0x6;
    public static final String LIST_STYLE = "listStyle";
    private int listStyle = 0;
    public static final int REQUEST_CODE_STORE_ISRESALE = 0x7;
    /**
     * Static copy of the openResale value from the last config, passed to the resale permission
     * screen.
     */
    public static String isResale = "";
    public static final int REQUEST_CODE_STORE_DEPOSIT = 0x8;
    public static final int REQUEST_CODE_STORE_TEMPLATE = 12;
    private String PhotoPath = "";//文件绝对路径
    /**
     * Last loaded config; null until the first successful response, which is why the share, QR and
     * deposit branches check it.
     */
    ShopData data;
    private int tempLateID;
    private int modifyTempLateID;
    private AddressBean addressBean;
    /**
     * Receives the full and thumbnail paths returned by the last successful upload.
     */
    PicData dataPic = new PicData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound ids would not be found.
        setContentXml(R.layout.aty_store_details);
        ButterKnife.bind(this);
        // tv_share comes from BaseActivity; it is hidden here but still gets the listener and
        // shares the share branch in onClick.
        tv_share.setVisibility(View.GONE);
        intent = new Intent();
        loaddingDialog = new LoaddingDialog(this);
        // Store id sent as the shopId extra to the editor screens and the store home.
        storeId = MyApp.getInstance().getShopId();
        btnMyStor.setOnClickListener(this);
        tvCashDeposit.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tvShowForm.setOnClickListener(this);
        tvQRCode.setOnClickListener(this);
        relStoreName.setOnClickListener(this);
        tvStoreTemplate.setOnClickListener(this);
        relContactAddress.setOnClickListener(this);
        tvFreightSetting.setOnClickListener(this);
        relMarkerIcon.setOnClickListener(this);
        lin_phoneNum.setOnClickListener(this);
        tvResalePersmission.setOnClickListener(this);
        tvStoreGeneralize.setOnClickListener(this);
        mHttpClient = new LyHttpManager();
        PHOTO_FILE_NAME = Tools.getPhotoFileName();
        // Path under the external storage root; Tools.hasSdcard is checked later before the camera
        // is told to write here.
        tempFile = new File(Environment.getExternalStorageDirectory(), "/JadeUrban/photos/" + PHOTO_FILE_NAME);

        // The config request runs last, after every listener and the HTTP manager exist, because
        // its callback fills views and fields.
        getStoreInfo();
    }


    /**
     * Posts only the session token; both callbacks hide the loading view, and only code 1 reaches
     * upDateUI, so on errors the views keep their previous values.
     */
    private void getStoreInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(map, "https://store-api.example/index.php/Api/Shops/getShopConfig", new LyHttpManager.MyResultCallback<LYResultBean<ShopData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<ShopData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    upDateUI(response.data);
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                }
            }
        });
    }

    /**
     * A null payload leaves views and cached fields untouched.
     */
    private void upDateUI(ShopData data) {
        if (data != null) {
            this.data = data;
            // The name is cut to its first Constant.USER_NAME_LENGTH characters, e.g. with a limit
            // of 10 a 14-character name keeps characters 0 to 9; since data.shopName itself is
            // changed, share and QR screens receive the shortened name too.
            if ( !Tools.isNull(data.shopName) && data.shopName.length() > Constant.USER_NAME_LENGTH) {
                data.shopName = data.shopName.substring(0, Constant.USER_NAME_LENGTH);
            }
            setTitle(data.shopName);
            tempLateID = data.templateId;
            // Stores the server's shopId in preferences under "shopId".
            PreferenceUtils.setPrefString(this, "shopId", data.shopId);
            // shopImg is a relative path, appended to a fixed host before loading.
            MyApp.initImageLoader(this).displayImage("http://store-api.example/" + data.shopImg, imgStoreIcon);
            tvAddress.setText(data.shopAddress);
            // A new AddressBean is built on each load from the area ids and names, so the address
            // editor always starts from the server's values.
            addressBean = new AddressBean();
            addressBean.areaId1 = data.areaId1;
            addressBean.areaId2 = data.areaId2;
            addressBean.areaId3 = data.areaId3;

            // The deposit object is created when absent and then overwritten with the top-level
            // depositMoney and depositId, so after any load the deposit screen receives a deposit.
            if(data.deposit==null){
                data.deposit=new DepositData();
            }
            data.deposit.money=data.depositMoney;
            data.deposit.id=data.depositId;

            addressBean.city = data.city;
            addressBean.province = data.province;
            addressBean.district = data.district;
            addressBean.address = data.shopAddress;
            tvPhone.setText(data.shopTel);
            tvStoreName.setText(data.shopName);
            listStyle = data.listStyle;
            isResale = data.openResale;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        if (loaddingDialog != null && loaddingDialog.isShowing()) {
            loaddingDialog.dismiss();
            loaddingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_STORE_TEMPLATE:
            case REQUEST_CODE_EDIT_ADDRESS:
            case REQUEST_CODE_STORE_NAME:
            case REQUEST_CODE_STORE_PHONENUM:
            case REQUEST_CODE_STORE_LIST_STYLE:
            case REQUEST_CODE_STORE_ISRESALE:
            case REQUEST_CODE_STORE_DEPOSIT:
                getStoreInfo();
                break;
            // Relies on the camera having written to tempFile through EXTRA_OUTPUT; without an SD
            // card no output was requested, so only a toast follows.
            case PHOTO_REQUEST_CAMERA:// 当选择拍照时调用
                if (Tools.hasSdcard()) {//判断SD卡是否可用
                    Tools.intentCrop(this, Uri.fromFile(tempFile), PHOTO_REQUEST_CUT);
                } else {
                    MyApp.getInstance().ShowToast(R.string.sdcard_error);
                }

                break;
            // data is null when the user leaves the gallery without picking.
            case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
                if (data != null) {
                    Uri uri = data.getData();
                    Tools.intentCrop(this, uri, PHOTO_REQUEST_CUT);
                }
                break;
            // The crop returns the bitmap in the "data" extra; it is saved to a path, passed with
            // 640 and 960 to the compress helper, and the resulting file is uploaded with width
            // and height 150.
            case PHOTO_REQUEST_CUT:// 返回的结果
                if (data != null) {
                    try {
                        bitmap = data.getParcelableExtra("data");
                        PhotoPath = Tools.saveBitmap(bitmap);
                        File picFile = Tools.compressPathToFileCustom(PhotoPath, 640, 960);
                        if (picFile.exists()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("width", "150");
                            params.put("height", "150");
                            if (picFile != null) {
                                upLoadPic(params, new Pair<>("pic", picFile));
                            }
                        } else {//如果文件不存在
                            MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
                        }

                    } catch (Exception e) {

                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch on the clicked view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.tv_store_generalize:
                if (data != null) {
                    ShareTools.shareStore(this,data);
                }
                break;
            case R.id.rel_store_name://门店名称
                intent.setClass(this, StoreNameAty.class);
                intent.putExtra("shopId", storeId);
                intent.putExtra(STORE_NAME_KEY, tvStoreName.getText().toString());

                startActivityForResult(intent, REQUEST_CODE_STORE_NAME);
                break;
            // The sheet is built once, with this activity as item listener, so the chosen entry
            // arrives in onItemClick.
            case R.id.rel_marker_icon:
                if (actionSheetDialog == null) {
                    actionSheetDialog = new ActionSheetDialog(this);
                    actionSheetDialog.setContent(res.getStringArray(R.array.str_array_icon), this);
                }
                actionSheetDialog.show();
                break;

            case R.id.lin_phoneNum:
                intent.setClass(this, PhoneNumAty.class);
                intent.putExtra("shopId", storeId);
                intent.putExtra(PHONE_NUMBER, tvPhone.getText().toString());

                startActivityForResult(intent, REQUEST_CODE_STORE_PHONENUM);
                break;
            case R.id.rel_contact_address:
                intent.setClass(this, ContactAddressAty.class);

                // addressBean stays null until a config has loaded, so an early click sends a null
                // address.
                intent.putExtra(ADDRESS_KET, addressBean);
                intent.putExtra("shopId", storeId);
                startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);
                break;
            case R.id.tv_store_template:
                intent.setClass(this, StoreTempLateAty.class);
                intent.putExtra("current_template_id", tempLateID);
                intent.putExtra("shopId", storeId);
                startActivityForResult(intent, REQUEST_CODE_STORE_TEMPLATE);
                break;
            case R.id.tv_cash_deposit:
                intent.setClass(this, CashDepositAty.class);//保证金
                // The deposit extra is added only after a config has loaded; otherwise the deposit
                // screen starts without it.
                if (data != null && data.deposit != null) {
                    intent.putExtra("cash_deposit_level", data.deposit);
                }
                startActivityForResult(intent, REQUEST_CODE_STORE_DEPOSIT);
                break;
            case R.id.tv_show_form:
                intent.setClass(this, BabyShowStyleAty.class);
                intent.putExtra("listStyle", listStyle);
                startActivityForResult(intent, REQUEST_CODE_STORE_LIST_STYLE);
                break;
            case R.id.tv_resale_persmission:
                intent.setClass(this, ResalePermissionsAty.class);
                intent.putExtra("isResale", isResale);
                startActivityForResult(intent, REQUEST_CODE_STORE_ISRESALE);
                break;
            // Freight settings and store home start without a request code, so returning from them
            // does not reload the config.
            case R.id.tv_freight_setting:
                intent.setClass(this, SetFreightAty.class);
                startActivity(intent);
                break;
            case R.id.tv_QR_code:
                if (data != null) {
                    intent.setClass(this, MyTwoCodeAty.class);
                    intent.putExtra("store_qr_code", data);
                    startActivity(intent);
                }
                break;
            case R.id.btn_my_stor:
                intent.setClass(this, StoreHomeAty.class);
                intent.putExtra("shopId", storeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent();
        switch (position) {
            case 0: //调用相机应用程序，并且输出框设置为自定义图像
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (Tools.hasSdcard()) {
                    // 是指保存的路径为sd卡
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                }
                // Started even without an SD card, in which case no output file was set.
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                break;
            case 1://调用相册应用程序
                intent.setAction(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;

        }
        // Runs for every position, closing the sheet whether or not an entry matched.
        actionSheetDialog.dismiss();
    }

    /**
     * 上传店铺头像
     *
     * @param map   参数
     * @param files 文件
     */
    private void upLoadPic(Map<String, String> map, Pair<String, File>... files) {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostFileQueue("https://store-api.example/index.php/Api/Public/uploadPic", map, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {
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
                    dataPic.setPicPath(response.data.picPath);
                    dataPic.setPicThumbPath(response.data.picThumbPath);
                    // A new map is built here because the upload parameters (width, height) are
                    // not the ones the image change request needs.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", MyApp.getInstance().getToken());
                    map.put("shopId", MyApp.getInstance().getShopId());
                    map.put("shopImg", response.data.picPath);
                    //修改店铺头像
                    modifyStoreIco(map, "https://store-api.example/index.php/Api/Shops/modifyShopImg");
                }
            }
        }, files);
    }


    /**
     * 修改店铺头像
     *
     * @param params 参数
     * @param URL    接口地址
     */
    private void modifyStoreIco(Map<String, String> params, String URL) {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYArrResultBean<ReportData>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYArrResultBean<ReportData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response.code == 1) {
                    // Shows the local cropped bitmap instead of reloading the image from the
                    // server.
                    imgStoreIcon.setImageBitmap(bitmap);
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
                } else {
                    MyApp.getInstance().ShowToast(R.string.text_edit_info_error);
                }
            }
        });
    }


}

/*
 * Shows another user's shop and lets the viewer call it, chat with its owner, add the owner as a
 * friend or open the full store page. onCreate wires the views and builds the call dialog, then
 * posts the shop id from the launching intent to the server. The response fills the screen and
 * stores the phone number, owner id and shop bean in fields, which the click handlers and dialogs
 * read later. The activity is the single click listener for its own views and for the buttons
 * inside both dialogs. Until the response arrives, those fields hold empty strings or null.
 */
package com.nordezo.jadeurban.busin_circle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.busin_circle.adapter.OtherNewStoreImgAdp;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.my_store.activity.StoreHomeAty;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;
import com.nordezo.jadeurban.view.MyScollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class OtherBusinCircleAty extends BaseActivity implements View.OnClickListener{


    /**
     * Action buttons for phone call, chat dialog and add friend; btn_jhy is greyed and made
     * unclickable when the response says the owner is already a friend.
     */
    private Button btn_call_phone,btn_lx_mj,btn_jhy;
    private CircleImageView img_shop_pic;
    private TextView tv_shop_name,tv_shop_sn,tv_shop_area,tv_shop_address,tv_cal_number;
    private RelativeLayout rel_new_goods,rel_top;
    private MyScollGridView gv_new_goods;
    private OtherNewStoreImgAdp newGoodsAdp;
    /**
     * The launching intent, kept so Jump can reuse it, along with its original extras, to open the
     * store page.
     */
    private Intent intent;
    private Dialog dialog_call_phone,dialog_talk;
    private LyHttpManager mHttpClient;
    /**
     * These start as empty strings and are filled only by a successful shop info response; fuid is
     * the shop owner's user id used by addFriend.
     */
    private String fuid="",shopId="",shopName="",shopSn="",shopIco="",shopTel="";
    /**
     * Last successful shop info payload; null until the response arrives, so readers such as
     * talkDialog and the chat button check it first.
     */
    private ShopData bean;
    private ImageView img_store_lv;


    /** 声明DisplayImageOptions对象，用它来处理各种参数 */
    private DisplayImageOptions options;
    /** 声明ImageLoader对象，用它来获取图片 */
    private ImageLoader imageLoader;

    /**
     * Lays out the screen, registers listeners and starts the shop info request. The request is
     * sent only when a shop id was passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_other_busin_circle);
        setTitle(res.getString(R.string.tv_busin_circle_title));
        res=getResources();
        intent=getIntent();
        // 1、获取imageLoader 实例
        imageLoader = MyApp.initImageLoader(context);
        // 2、创建ImageLoader所需的 DisplayImageOptions 对象，用来执行相关功能的配置
        options = new DisplayImageOptions.Builder()
                // 设置图片在loading时显示的图片
                .showImageOnLoading(R.drawable.img_defout_bg)
                // 设置图片 URI为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.img_defout_bg)
                // 设置图片 加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.img_defout_bg)
                // 是否打开内存缓存
                .cacheInMemory()
                // 是否使用渐显功能
                .displayer(new FadeInBitmapDisplayer(90))
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The shop id comes only from the "shopId" intent extra; getShopInfo and Jump both depend
        // on it.
        shopId=intent.getStringExtra("shopId");
        img_store_lv=(ImageView)findViewById(R.id.img_store_lv);
        rel_top=(RelativeLayout)findViewById(R.id.rel_top);
        rel_new_goods = (RelativeLayout)findViewById(R.id.rel_new_goods);
        btn_call_phone = (Button)findViewById(R.id.btn_call_phone);
        btn_lx_mj = (Button)findViewById(R.id.btn_lx_mj);
        btn_jhy = (Button)findViewById(R.id.btn_jhy);
        img_shop_pic = (CircleImageView)findViewById(R.id.img_shop_pic);
        tv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
        tv_shop_sn = (TextView)findViewById(R.id.tv_shop_sn);
        tv_shop_area = (TextView)findViewById(R.id.tv_shop_area);
        tv_shop_address = (TextView)findViewById(R.id.tv_shop_address);
        gv_new_goods = (MyScollGridView)findViewById(R.id.gv_new_goods);
        newGoodsAdp=new OtherNewStoreImgAdp(context);
        mHttpClient=new LyHttpManager();
        btn_call_phone.setOnClickListener(this);
        btn_lx_mj.setOnClickListener(this);
        rel_top.setOnClickListener(this);
        btn_jhy.setOnClickListener(this);
        rel_new_goods.setOnClickListener(this);
        tv_shop_address.setOnClickListener(this);
        // Must run before getShopInfo, because it creates tv_cal_number, which onResponse writes
        // into; without it that setText would hit a null view.
        callPersonDialog();
        // Every grid cell opens the same store page; the clicked position is ignored.
        gv_new_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                Jump();
            }
        });
        if (!Tools.isNull(shopId)) {
            getShopInfo();
        }
    }

    /**
     * Posts token and shopId to the shop info endpoint and copies the result into fields and views
     * on the callback.
     */
    private void getShopInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("shopId", shopId);
        mHttpClient.startPostQueue(map, "https://shop-server.example/index.php/Api/ShopsIndex/shopInfo",new LyHttpManager.MyResultCallback<LYResultBean<ShopData>>() {
                    @Override
                    public void onError(String oid,Exception e) {
                        Log.e("TAG", "onError , e = " + e.getMessage());
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                    }

                    @Override
                    public void onResponse(LYResultBean<ShopData> response) {
                        Log.e("TAG", "onResponse , user = " + response);
                        if (response != null) {
                            // A code of 1 means success; any other code shows the server's info
                            // text as a toast.
                            if (response.code == 1) {
                                bean = response.data;
                                shopTel=bean.shopTel;
                                fuid=bean.userId;
                                // Fills the number shown in the prebuilt call dialog, so opening
                                // that dialog later shows the loaded phone.
                                tv_cal_number.setText(res.getString(R.string.tv_is_call_number)+shopTel);
                                shopSn=res.getString(R.string.tv_store_sn)+bean.shopSn;
                                tv_shop_sn.setText(shopSn);
                                // Only isFriend equal to 1 disables the button; any other value
                                // leaves it active.
                                if (bean.isFriend==1) {
                                    btn_jhy.setBackgroundResource(R.drawable.shape_gray_bg);
                                    btn_jhy.setText(res.getString(R.string.text_friended));
                                    btn_jhy.setClickable(false);
                                }
                                tv_shop_area.setText(bean.province+bean.city+bean.district);
                                tv_shop_address.setText(bean.shopAddress);
                                // Refreshes the chat SDK's cached name and avatar for the owner,
                                // so a chat started later shows the current profile; the photo
                                // path is relative and gets the server prefix.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.userId,bean.userName,Uri.parse("http://shop-server.example/"+bean.userPhoto)));
                                if (!Tools.isNull(bean.shopImg)) {
                                    shopIco="http://shop-server.example/"+bean.shopImg;
                                    imageLoader.displayImage(shopIco, img_shop_pic,options);
                                }else {
                                    img_shop_pic.setBackgroundResource(R.drawable.img_pic1);
                                }
                                if (!Tools.isNull(bean.shopName)) {
                                    shopName=bean.shopName;
                                    tv_shop_name.setText(shopName);
                                }else {
                                    tv_shop_name.setText(res.getString(R.string.tv_not_name));
                                }
                                // The grid gets its adapter only when at least one goods item
                                // exists, so an empty list leaves the grid without an adapter.
                                if (bean.goods!=null&&bean.goods.size()>0) {
                                    newGoodsAdp.setData(bean.goods);
                                    gv_new_goods.setAdapter(newGoodsAdp);
                                }
                                if (bean.deposit!=null) {
                                    imageLoader.displayImage("http://shop-server.example/"+bean.deposit.icon, img_store_lv,options);
                                }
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
     * Shared handler for screen views and for the dialog buttons registered in callPersonDialog
     * and talkDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_top:
            case R.id.rel_new_goods:
                Jump();
                break;
            case R.id.tv_shop_address:
            case R.id.btn_lx_mj:
                // The chat dialog is built lazily on first use, then cached and reused on later
                // clicks.
                if (dialog_talk==null) {
                    talkDialog();
                    dialog_talk.show();
                }else {
                    dialog_talk.show();
                }
                break;
            case R.id.btn_call_phone:
                dialog_call_phone.show();
                break;
            case R.id.btn_jhy:
                // fuid is filled only by a successful shop info response, so tapping before it
                // loads or after a failure shows the error toast.
                if (!Tools.isNull(fuid)) {
                    addFriend();
                }else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
                }
                break;
            case R.id.btn_cancle:
                dialog_call_phone.dismiss();
                break;
            // ACTION_CALL dials the stored number directly; the dialog is dismissed whether or not
            // a number was present.
            case R.id.btn_call://拨打电话
                if (!Tools.isNull(shopTel)) {
                    // 开始执行拨打电话
                    Intent callIntent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + shopTel));
                    startActivity(callIntent);
                }else {
                    MyApp.getInstance().ShowToast(res.getString(R.string.tv_phone_number_err));
                }
                dialog_call_phone.dismiss();
                break;
            case R.id.img_dialog_talk_close:
                dialog_talk.dismiss();
                break;
            case R.id.btn_talk:
                // shop info may not have loaded yet
                if(RongIM.getInstance() != null && bean != null){
                    RongIM.getInstance().startPrivateChat(this, bean.userId, bean.userName);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reuses the launching intent, so shopId and any other original extras travel with it.
     * shopName, shopIco and shopSn are still empty if the info request has not finished.
     */
    private void Jump(){
        if (!Tools.isNull(shopId)) {
            intent.setClass(context, StoreHomeAty.class);
            intent.putExtra("shopName", shopName);
            intent.putExtra("shopIco", shopIco);
            intent.putExtra("shopSn", shopSn);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }
    }

    /**
     * Posts the token and owner id to the add-friend endpoint. A code of 1 shows a success toast,
     * any other code shows the server message, and a null response shows nothing.
     */
    private void addFriend() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("fuid", fuid);
        mHttpClient.startPostQueue(map, "https://shop-server.example/index.php/Api/Zone/addFriend",new LyHttpManager.MyResultCallback<LYResultBean>() {
            @Override
            public void onError(String oid,Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(res.getString(R.string.text_get_info_error));
            }

            @Override
            public void onResponse(LYResultBean response) {
                Log.e("TAG", "onResponse , user = " + response);
                if (response != null) {
                    if (response.code == 1) {
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_success_add_friend));
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }
                }
            }

        });

    }

    /**
     * Builds the call confirmation dialog once in onCreate and keeps a reference to its number
     * text so onResponse can fill it.
     */
    private void callPersonDialog(){
        dialog_call_phone = new Dialog(context, R.style.loading_dialog);
        dialog_call_phone.setContentView(R.layout.layout_dialog_call_person);
        // The dialog can be closed with back or by touching outside, as well as with the cancel
        // button.
        dialog_call_phone.setCancelable(true);
        dialog_call_phone.setCanceledOnTouchOutside(true);
        Button btn_call = (Button) dialog_call_phone.findViewById(R.id.btn_call);
        Button btn_cancle=(Button) dialog_call_phone.findViewById(R.id.btn_cancle);
        tv_cal_number=(TextView) dialog_call_phone.findViewById(R.id.tv_cal_number);
        btn_call.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    /**
     * Builds the chat dialog. Name, address and phone are copied from bean once, at build time, so
     * a dialog built before the response arrives stays blank on later shows because it is cached.
     */
    private void talkDialog(){
        dialog_talk = new Dialog(context, R.style.loading_dialog);
        dialog_talk.setContentView(R.layout.layout_dialog_talk);
        dialog_talk.setCancelable(true);
        dialog_talk.setCanceledOnTouchOutside(true);
        Button btn_talk = (Button) dialog_talk.findViewById(R.id.btn_talk);
        ImageView img_dialog_talk_close=(ImageView) dialog_talk.findViewById(R.id.img_dialog_talk_close);
        TextView tv_name=(TextView) dialog_talk.findViewById(R.id.tv_name);
        TextView tv_phone=(TextView) dialog_talk.findViewById(R.id.tv_phone);
        TextView tv_address=(TextView) dialog_talk.findViewById(R.id.tv_address);
        if (bean!=null) {
            tv_name.setText(bean.shopName);
            // The address line joins province, city, areas and street with no separators.
            tv_address.setText(bean.province +bean.city + bean.areas+ bean.shopAddress);
            tv_phone.setText(bean.shopTel);
        }
        btn_talk.setOnClickListener(this);
        img_dialog_talk_close.setOnClickListener(this);
    }
}

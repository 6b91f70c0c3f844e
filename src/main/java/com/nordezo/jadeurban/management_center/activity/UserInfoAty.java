/*
 * Shows and edits the signed-in user's profile. On creation it posts the stored token to the
 * profile endpoint and fills the nickname, avatar, sex and phone from the reply. Sex is picked
 * from a bottom wheel dialog built once in onCreate. The avatar is chosen from an action sheet
 * that launches the camera or gallery, then a crop step. The cropped bitmap is saved, shrunk and
 * uploaded; a successful upload stores the returned path in picPath and immediately submits the
 * whole profile, the same request the title-bar Save button sends, and a successful save closes
 * the screen.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.PicData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.ActionSheetDialog;
import com.nordezo.jadeurban.management_center.bean.UserInfoData;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.setting.activity.ModifyPassWordAty;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;
import com.lee.wheel.widget.CalendarAdapter;
import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.WheelViewCalendar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料页面
 */
public class UserInfoAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.img_user_icon)
    CircleImageView imgUserIcon;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_modify_pw)
    TextView tvModifyPw;
    private Context context;
    private Intent intent;
    /**
     * Request codes 8, 9 and 10 let onActivityResult tell camera, gallery and crop results apart;
     * they only need to differ from one another.
     */
    private static final int PHOTO_REQUEST_CAMERA = 8;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 9;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 10;// 结果


    /**
     * Static, so it is shared by every instance; init overwrites it with a new name from
     * Tools.getPhotoFileName each time the screen is created.
     */
    private static String PHOTO_FILE_NAME = "";// 照片文件名
    /**
     * Path returned by Tools.saveBitmap for the last cropped bitmap; it is compressed into a
     * separate file before upload.
     */
    private String PhotoPath = "";
    //拍照输出文件
    private File tempFile = null;

    private LyHttpManager mHttpClient;
    private ActionSheetDialog actionSheetDialog;
    private Dialog dialog_sex;
    private WheelViewCalendar whell_sex;
    private CalendarAdapter sexAdp;
    /**
     * Last item picked on the wheel; the value that gets saved is read back from tvSex, not from
     * this field.
     */
    private String select_sex = "";
    /**
     * Labels for the sex wheel, loaded in init; showSexDialog reads them, so init must run before
     * it.
     */
    private String[] sexSth;
    private ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_userinfo);
        // Binding must come before init, which attaches a watcher to etNickname and would
        // otherwise touch an unbound field.
        ButterKnife.bind(this);
        init();
        // Built once here so that tapping rel_sex only has to show it; it depends on context and
        // sexSth, which init sets.
        showSexDialog();
    }

    /**
     * 初始化
     */
    private void init() {
        setTitle(res.getString(R.string.text_user_info));
        sexSth = res.getStringArray(R.array.arr_select_sex);
        // The shared title-bar button is turned into Save; its clicks reach onClick below, which
        // submits the profile.
        tv_editor.setText(res.getString(R.string.save));
        tv_editor.setVisibility(View.VISIBLE);
        tv_editor.setOnClickListener(this);

        context = this;
        intent = new Intent();
        imageLoader = MyApp.getInstance().initImageLoader(context);
        PHOTO_FILE_NAME = Tools.getPhotoFileName();
        // The camera writes its picture to this file and the camera branch of onActivityResult
        // crops from it, so both must use the path computed once here.
        tempFile = new File(Environment.getExternalStorageDirectory(), "/JadeUrban/photos/" + PHOTO_FILE_NAME);
        mHttpClient = new LyHttpManager();
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        // Asynchronous; the form stays empty until onResponse fills it.
        getUserInfo(map, "http://shop.example/index.php/Api/Users/profile");

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String str = s.toString();
                if (Tools.isNull(str)) {
                    return;
                }
                // Truncating calls setText, which fires this listener again; the second pass sees
                // a string exactly at the limit and stops, so it cannot loop. The cursor is moved
                // to the end so typing continues after the cut text.
                int length = str.length();
                if (length > Constant.USER_NAME_LENGTH) {
                    MyApp.getInstance().ShowToast(R.string.text_title_error);
                    str = str.substring(0, Constant.USER_NAME_LENGTH);
                    etNickname.setText(str);
                    etNickname.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 获取个人资料信息
     */
    private void getUserInfo(Map<String, String> params, String URL) {
        // The loading overlay is hidden again in both callbacks.
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostQueue(params, URL, new LyHttpManager.MyResultCallback<LYResultBean<UserInfoData>>() {

            @Override
            public void onError(String request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<UserInfoData> response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    // Code 1 marks success; any other code shows the server's info message
                    // instead.
                    if (response.code == 1) {
                        UserInfoData info = response.data;
                        // Prefers userName, cut to the same limit the watcher enforces; when
                        // userName is empty, loginName is shown instead.
                        if (!Tools.isNull(info.userName)) {
                            if (info.userName.length() > Constant.USER_NAME_LENGTH) {
                                info.userName = info.userName.substring(0, Constant.USER_NAME_LENGTH);
                            }
                            etNickname.setText(info.userName);
                            etNickname.setSelection(info.userName.length());
                        } else {
                            etNickname.setText(info.loginName);
                            etNickname.setSelection(info.loginName.length());
                        }
                        if (!Tools.isNull(info.userPhoto)) {
                            // Kept so that a save without a new avatar resends the current photo;
                            // the stored path is relative and is prefixed with the site root only
                            // for display.
                            picPath = info.userPhoto;
                            imageLoader.displayImage("http://shop.example/" + picPath, imgUserIcon);
                        }
                        // Server codes 0, 1 and 2 map to the secret, male and female labels, and
                        // modifyUserInfo maps the label text back; any other code leaves tvSex
                        // unchanged.
                        if (info.userSex.equals("0")) {//保密
                            tvSex.setText(res.getString(R.string.tv_ufo));
                        } else if (info.userSex.equals("1")) {
                            tvSex.setText(res.getString(R.string.tv_man));
                        } else if (info.userSex.equals("2")) {
                            tvSex.setText(res.getString(R.string.tv_woman));
                        }

                        if (!Tools.isNull(info.userPhone)) {
                            tvPhone.setText(info.userPhone);
                        }
                    } else {
                        MyApp.getInstance().ShowToast(response.info);
                    }

                }
            }
        });
    }

    /**
     * 选择性别弹出框
     */
    private void showSexDialog() {
        dialog_sex = new Dialog(context, R.style.loading_dialog);
        dialog_sex.setContentView(R.layout.layout_dialog_time);
        TextView tv_sel_finish = (TextView) dialog_sex.findViewById(R.id.tv_sel_finish);
        tv_sel_finish.setOnClickListener(this);
        whell_sex = (WheelViewCalendar) dialog_sex.findViewById(R.id.wheel_hours);

        sexAdp = new CalendarAdapter(context, "");
        // Three wheel entries, taken from sexSth.
        sexAdp.setConunt(3, sexSth);
        whell_sex.setAdapter(sexAdp);
        whell_sex.setOnItemSelectedListener(mListener);
        whell_sex.setSelection(0);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog_sex.getWindow().getAttributes();
        // Full screen width, pinned to the bottom, with a slide-up animation, so it acts as a
        // bottom sheet.
        lp.width = display.getWidth(); //设置宽度
        Window window = dialog_sex.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_up_show);
    }

    private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.wheel_hours:
                    // Fires as the wheel settles on an item, so tvSex updates live; tv_sel_finish
                    // only dismisses the dialog.
                    select_sex = (String) ((CalendarAdapter) parent.getAdapter()).getItem(position);
                    tvSex.setText(select_sex);
                    break;
            }
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {
        }
    };

    @OnClick({R.id.rel_sex, R.id.tv_delivery_address, R.id.rel_icon, R.id.tv_modify_pw})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rel_icon://点击头像
                // Created lazily and only once; this activity is passed as the item listener, so
                // the chosen row arrives in onItemClick.
                if (actionSheetDialog == null) {
                    actionSheetDialog = new ActionSheetDialog(this);
                    actionSheetDialog.setContent(res.getStringArray(R.array.str_array_icon), this);
                }
                actionSheetDialog.show();
                break;
            case R.id.rel_sex://点击性别
                dialog_sex.show();
                break;
            case R.id.tv_delivery_address:
                // Reuses the shared intent; setClass replaces whatever target an earlier click
                // set.
                intent.setClass(this, AddressManageAty.class);
                startActivity(intent);
                break;
            case R.id.tv_modify_pw:
                intent.setClass(this, ModifyPassWordAty.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on requestCode, so the steps chain: a camera or gallery result leads to a
        // crop request, and the crop result leads to the upload.
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    // The gallery returns a content Uri, which is passed straight to the crop
                    // request.
                    Tools.intentCrop(this, uri, PHOTO_REQUEST_CUT);
                }
                break;
            // 如果是调用相机拍照时
            case PHOTO_REQUEST_CAMERA:
                if (Tools.hasSdcard()) {
                    // The camera saved its picture to tempFile, so the crop reads it from there
                    // rather than from data.
                    Tools.intentCrop(this, Uri.fromFile(tempFile), PHOTO_REQUEST_CUT);
                } else {
                    MyApp.getInstance().ShowToast(R.string.sdcard_error);
                }
                break;
            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    Bitmap bitmap = null;
                    try {
                        // The crop returns a bitmap in the data extra; saveBitmap writes it to
                        // disk, and that file is compressed with limits 640 and 960 before upload.
                        bitmap = data.getParcelableExtra("data");
                        PhotoPath = Tools.saveBitmap(bitmap);
                        File picFile = Tools.compressPathToFileCustom(PhotoPath, 640, 960);
                        if (!picFile.exists()) {
                            MyApp.getInstance().ShowToast("文件不存在，请修改文件路径");
                            return;
                        }
                        //上传图片
                        Map<String, String> params = new HashMap<>();
                        // Width and height 100 go as plain form fields alongside the file part
                        // named pic.
                        params.put("width", "100");
                        params.put("height", "100");
                        if (picFile != null) {
                            upLoadPic(params, new Pair<String, File>("pic", picFile));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
        // Called after every branch except the missing-file return above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void upLoadPic(Map<String, String> map, Pair<String, File>... files) {
        linLoadding.setVisibility(View.VISIBLE);
        mHttpClient.startPostFileQueue("http://shop.example/index.php/Api/Public/uploadPic", map, new LyHttpManager.MyResultCallback<LYResultBean<PicData>>() {
            @Override
            public void onError(String request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean<PicData> response) {
                Log.e("TAG", "onResponse , user = " + response.info);
                linLoadding.setVisibility(View.GONE);
                // On success the new path replaces picPath and the whole profile is saved at once,
                // so changing the avatar also submits the current nickname, sex and phone.
                if (response.code == 1) {
                    picPath = response.data.picPath;
                    modifyUserInfo("http://shop.example/index.php/Api/Users/editProfile");
                }
            }
        }, files);
    }

    /**
     * Relative avatar path sent as userPhoto; it stays empty until a profile load or an upload
     * sets it.
     */
    String picPath = "";

    /**
     * 修改个人资料信息
     */
    private void modifyUserInfo(String URL) {
        String nickName = etNickname.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // A blank nickname stops the save before any request is sent. The length check runs only
        // when Tools.isNumeric returns false, so numeric names skip it.
        if (Tools.isNull(nickName)) {
            MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_nickname));
            return;
        } else {
            boolean isNumeric = Tools.isNumeric(nickName);
            if (!isNumeric) {
                if (nickName.length() > Constant.USER_NAME_LENGTH) {
                    MyApp.getInstance().ShowToast(R.string.text_nickname_length_error);
                    return;
                }
            }
        }
        // Reverses the mapping from getUserInfo by comparing the displayed label; if none matches,
        // userSex is left out of the request.
        if (sex.equals(res.getString(R.string.tv_ufo))) {
            map.put("userSex", "0");
        } else if (sex.equals(res.getString(R.string.tv_man))) {
            map.put("userSex", "1");
        } else if (sex.equals(res.getString(R.string.tv_woman))) {
            map.put("userSex", "2");
        }
        map.put("token", MyApp.getInstance().getToken());
        map.put("userName", nickName);
        map.put("userPhone", phone);
        // Sent as an empty string when no photo path is known.
        map.put("userPhoto", picPath);
        linLoadding.setVisibility(View.VISIBLE);

        mHttpClient.startPostQueue(map, URL, new LyHttpManager.MyResultCallback<LYResultBean>() {

            @Override
            public void onError(String request, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(LYResultBean response) {
                Log.e("TAG", "onResponse , user = " + response);
                linLoadding.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code == 1) {
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_modify_success));
                        // The screen closes only after the server confirms the save.
                        finish();
                    } else {
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_modify_err));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_editor:
                // 保存个人资料
                modifyUserInfo("http://shop.example/index.php/Api/Users/editProfile");
                break;
            case R.id.tv_sel_finish:
                // No value is read here; the wheel listener has already written the choice to
                // tvSex.
                dialog_sex.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh Intent keeps the class set by earlier navigation clicks out of the capture or
        // pick request.
        intent = new Intent();
        switch (position) {
            case 0:
                // 拍照
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT is added only when storage is present; the camera result branch
                // checks storage again before cropping tempFile.
                if (Tools.hasSdcard()) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                }
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                break;
            case 1:
                intent.setAction(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
        }
        // Positions follow str_array_icon: 0 opens the camera, 1 the gallery, and any other
        // position only closes the sheet.
        actionSheetDialog.dismiss();
    }
}

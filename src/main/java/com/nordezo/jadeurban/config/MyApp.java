/*
 * Holds one logged-in session in memory for the whole process: onCreate records the instance so
 * any code can reach these fields through getInstance. Static helpers set up the shared image
 * loader, read the version and process names, and log under one tag. addActivity and exit track
 * screens and close them, and a few getters read values saved in preferences instead of fields.
 */
package com.nordezo.jadeurban.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.tools.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存登录会话，提供日志、提示和图片加载器。
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApp instance;
    private static LyLog lyLog = new LyLog();

    private List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Session fields live in memory only in this class and start from their defaults (0, null,
     * false) each time the process starts.
     */
    private int userId;
    private String token;
    private String userType;
    private String shopStatus;
    private String shopId;
    private double depositMoney;
    private String rongToken;
    private UserInfoData userInfo;
    /**
     * Starts as "" rather than null, so callers get an empty string before a value is set.
     */
    private String xgToken = "";
    private boolean modifyPwJump;
    private String storeId;
    private String targetId;
    private CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice;
    private GoodsBean goodsInfo;
    private ArrayList<String> picLocationPath;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static LyLog getLyLog() {
        return lyLog;
    }

    /**
     * 初始化图片加载器（只配置一次）
     */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so later calls return it as first configured;
        // the application context is used so the configuration holds no activity, and images cache
        // in memory and on disk by default.
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
        return imageLoader;
    }

    public static String getAppVersionName() {
        try {
            // Returns "" when the package lookup fails.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running processes; returns null when the list is
        // null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public void ShowToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void ShowToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有已添加的界面
     */
    public void exit() {
        // Finishes each activity added through addActivity in insertion order, then empties the
        // list so a later call does nothing until new ones are added.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /** 登录时保存的手机号 */
    public String getUserPhone() {
        // Returns "" when nothing has been saved under the key "phone".
        return PreferenceUtils.getPrefString(this, "phone", "");
    }

    /** LoginAty 保存在 "Setting" 中的屏幕宽度 */
    public int getScrenn_width() {
        // Returns 0 when nothing has been saved.
        return getSharedPreferences("Setting", Context.MODE_PRIVATE).getInt("screnn_width", 0);
    }

    public int getScrenn_hight() {
        // Reads the same "Setting" file under the key "screnn_height", returning 0 when it is
        // missing.
        return getSharedPreferences("Setting", Context.MODE_PRIVATE).getInt("screnn_height", 0);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public UserInfoData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    public String getXgToken() {
        return xgToken;
    }

    public void setXgToken(String xgToken) {
        this.xgToken = xgToken;
    }

    public boolean getModifyPwJump() {
        return modifyPwJump;
    }

    public void setModifyPwJump(boolean modifyPwJump) {
        this.modifyPwJump = modifyPwJump;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** 当前聊天对象，由会话界面设置 */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public CatsClassPrice<CatArrData<CatChildInfo>> getCatsClassPrice() {
        return catsClassPrice;
    }

    public void setCatsClassPrice(CatsClassPrice<CatArrData<CatChildInfo>> catsClassPrice) {
        this.catsClassPrice = catsClassPrice;
    }

    public GoodsBean getGoodSInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setPicLocationPath(ArrayList<String> picLocationPath) {
        this.picLocationPath = picLocationPath;
    }

    /**
     * 日志
     */
    public static class LyLog {
        /**
         * Every message goes to the system log under this one fixed tag, at error level from e and
         * info level from i.
         */
        private static final String TAG = "JadeUrban";

        public void e(String msg) {
            Log.e(TAG, msg);
        }

        public void i(String msg) {
            Log.i(TAG, msg);
        }
    }
}

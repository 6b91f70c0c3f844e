/*
 * Runs the app's main screen: a header bar, four bottom tabs, and a content area where the tab
 * fragments are added and then shown or hidden. onCreate binds the views and, unless the intent
 * carries the exitApp extra, runs init. init registers the exit receiver, builds the fragment list
 * and listeners, and calls initData, which connects RongIM chat, registers XG push and checks for
 * an update. onResume registers for EventBus events and fetches store counts through getAllCount.
 * The result of that call, ShopEvent events and the RongIM unread count together decide which
 * badge TextViews are visible. Fragment positions are tied to the order of tabsRg's children.
 */
package com.nordezo.jadeurban.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.bean.ShopEvent;
import com.nordezo.jadeurban.bean.StatisticsNumBean;
import com.nordezo.jadeurban.bean.UserInfoData;
import com.nordezo.jadeurban.bean.VersionBean;
import com.nordezo.jadeurban.busin_circle.activity.FriendsAty;
import com.nordezo.jadeurban.busin_circle.fragment.BusinCircle_fragment2;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.management_center.fragment.ManageMentCenterFragment;
import com.nordezo.jadeurban.market.fragment.Market_Fragment;
import com.nordezo.jadeurban.my_store.activity.UploadGoodsAty;
import com.nordezo.jadeurban.my_store.fragment.InApply_fragment;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.registered.LoginAty;
import com.nordezo.jadeurban.rong.message.listener.MyConnectionStatusListener;
import com.nordezo.jadeurban.rong.message.listener.MyConversationBehaviorListener;
import com.nordezo.jadeurban.rong.message.listener.MyReceiveMessageListener;
import com.nordezo.jadeurban.rong.message.listener.MyReceivePushMessageListener;
import com.nordezo.jadeurban.rong.message.listener.MyReceiveUnreadCountChangedListener;
import com.nordezo.jadeurban.rong.message.listener.MySendMessageListener;
import com.nordezo.jadeurban.setting.activity.SettingAty;
import com.nordezo.jadeurban.shopCar.activity.ShopCarAty;
import com.nordezo.jadeurban.tools.DownUtlis;
import com.nordezo.jadeurban.tools.Tools;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页    商圈   我的 设置
 */
public class MainHomeAty extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * MainHomeAty$$ViewBinder fills these fields when ButterKnife.bind runs. They are
     * package-private because the binder assigns them directly, and they are null until bind runs
     * in onCreate.
     */
    @Bind(R.id.img_shop_car)
    ImageView imgShopCar;
    @Bind(R.id.edit_seach)
    EditText editSeach;
    @Bind(R.id.iBtn_seach)
    ImageButton iBtnSeach;
    @Bind(R.id.tv_main_title)
    TextView tvMainTitle;
    @Bind(R.id.img_main_list)
    ImageView imgMainList;
    @Bind(R.id.tv_main_businCircle)
    TextView tvMainBusinCircle;
    @Bind(R.id.tv_main_upload)
    TextView tvMainUpload;
    @Bind(R.id.img_main_setting)
    ImageButton imgMainSetting;
    @Bind(R.id.radio_remai)
    RadioButton radioRemai;
    @Bind(R.id.radio_rexun)
    RadioButton radioRexun;
    @Bind(R.id.radio_relan)
    RadioButton radioRelan;
    @Bind(R.id.radio_rebi)
    RadioButton radioRebi;
    @Bind(R.id.tabs_rg)
    RadioGroup tabsRg;
    @Bind(R.id.tv_car_count)
    TextView tvCarCount;
    @Bind(R.id.tv_message_hint1)
    TextView tvMessageHint1;
    @Bind(R.id.tv_message_hint2)
    TextView tvMessageHint2;
    @Bind(R.id.tv_message_hint3)
    TextView tvMessageHint3;
    @Bind(R.id.tv_message_hint4)
    TextView tvMessageHint4;

    /**
     * Unread chat count. It is taken from RongIM in onResume or from a message ShopEvent, and it
     * is added to the friend and order counts when badge visibility is decided.
     */
    private int messageNum=0;
    /**
     * Set from newFriendsSum in getAllCount and passed to FriendsAty as item_count.
     */
    private int addFriendCount;//好友请求信息数量
    private FragmentTransaction ft;
    private Resources res;
    /**
     * shopCarcount mirrors cartCount. userOrderSum holds the total behind tvMessageHint3: system
     * messages plus unpaid, unsigned and unshipped order counts (see getAllCount).
     */
    private int shopCarcount , userOrderSum ;//购物车数量
    /**
     * The last successful statistics response. It is null until getAllCount succeeds, so showTab
     * and onClick check it before reading it.
     */
    private StatisticsNumBean statisticBean;

    LyHttpManager httpManager;
    private DownUtlis downUtlis;

    /**
     * Filled once in init. The order of the list must match the order of the RadioButtons in
     * tabsRg.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * The exitApp extra picks the path. When it is false (the default), full setup runs. When it
     * is true, init is skipped and the launcher is opened at once, leaving this activity behind it
     * without fragments or listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mainhome);
        ButterKnife.bind(this);

        exit_app = this.getIntent().getBooleanExtra("exitApp", false);
        if (!exit_app) {
            init();
        }else{
            //一键退出   使其有home键效果
            Intent home=new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it touches bound views. It also creates httpManager
     * and downUtlis before initData calls checkVersion, which needs both.
     */
    private void init() {

        //一键退出
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.app.exit");
        // isRegisterReceiver records the registration so that onDestroy unregisters only when init
        // actually registered the receiver.
        registerReceiver(exitReceiver, filter);
        isRegisterReceiver = true;

        res = this.getResources();
        Configure.init(this);
        MyApp.getInstance().addActivity(this);
        intent = new Intent();

        // The update file is named after the app_name string with .apk added.
        downUtlis = new DownUtlis(this, res.getString(R.string.app_name) + ".apk");
        httpManager = new LyHttpManager();
        Configure.init(this);
        //设置底部RadioButton的宽
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Configure.screenWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        radioRebi.setLayoutParams(params);
        radioRelan.setLayoutParams(params);
        radioRemai.setLayoutParams(params);
        radioRexun.setLayoutParams(params);

        //默认为市场
        fragments.add(new Market_Fragment());//市场
        // Together with the add above, these fill positions 0 to 3. onCheckedChanged maps a child
        // position of tabsRg straight to fragments.get, so this order must follow the button
        // order.
        fragments.add(new BusinCircle_fragment2());//商圈
        fragments.add(new InApply_fragment());//我的
        fragments.add(new ManageMentCenterFragment());//管理中心

        imgMainSetting.setOnClickListener(this);
        tabsRg.setOnCheckedChangeListener(this);
        tvMainBusinCircle.setOnClickListener(this);
        tvMainUpload.setOnClickListener(this);
        imgMainList.setOnClickListener(this);
        imgShopCar.setOnClickListener(this);
        iBtnSeach.setOnClickListener(this);

        // Only the market fragment is added at startup. The other fragments are added the first
        // time their tab is checked. commitAllowingStateLoss does not throw if the activity state
        // has already been saved.
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.tab_content, fragments.get(0));
        ft.commitAllowingStateLoss();

        /**
         * EditText键盘监听事件
         * 按下回车键时获取输入的内容，不为空则通过EventBus发送搜索事件，否则提示
         */
        editSeach.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking for ACTION_DOWN means one Enter press posts one search, not one for the
                // key-down and another for the key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String seach = editSeach.getText().toString().trim();

                    if (!Tools.isNull(seach)) {
                        // Event code 20 carries the trimmed query. Blank text only shows a toast.
                        EventBus.getDefault().post(new SelectBtnEvent(20, seach));
                    } else {
                        MyApp.getInstance().ShowToast(res.getString(R.string.text_seach_hine8));
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });

        editSeach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on the search box, including moves and lifts, posts code 33.
                // Returning false lets the EditText still take focus and place its cursor.
                EventBus.getDefault().post(new SelectBtnEvent(33));
                return false;
            }
        });

        // Runs last in init, so the listeners and httpManager already exist.
        initData();

    }

    /**
     * exit_app holds the exitApp extra most recently read by onCreate or onNewIntent.
     */
    private boolean exit_app=false;
    private  boolean isRegisterReceiver =false;

    /**
     * When this instance receives a new intent, an exitApp extra finishes the activity. Otherwise
     * the chat connection, push registration and update check all run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            exit_app = intent.getBooleanExtra("exitApp", false);
            if (exit_app) {
                this.finish();
                return;
            }
        }
        initData();
    }

    /**
     * Starts chat, then push, then the update check. Each reports through its own callback, and
     * none of them waits for the others.
     */
    private void initData() {
        initRong();
        initXg();
        checkVersion();
    }

    private void initXg() {
        // Registers the device using the user's phone number as the account. Both callbacks are
        // empty, so neither success nor failure changes anything on screen.
        XGPushManager.registerPush(this.getApplicationContext(), MyApp.getInstance().getUserPhone(),new XGIOperateCallback(){
            @Override
            public void onSuccess(Object data, int flag) {
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }


    /**
     * The chat listeners are installed before connecting, so messages and status changes that
     * arrive right after the connection are handled. The unread-count listener only watches
     * private conversations.
     */
    private void initRong() {

        //融云消息监听
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        //会话界面监听（主要是触碰事件）
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        RongIM.setOnReceivePushMessageListener(new MyReceivePushMessageListener());
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);

        // connect returns at once for a blank token. The listeners stay installed, but no
        // connection is made.
        connect(MyApp.getInstance().getRongToken());

        //监听连接状态
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // The connection-status listener is set only when both RongIM and its client exist.
            RongIMClient rongIMClient = RongIM.getInstance().getRongIMClient();
            RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
        }


    }


    /**
     *
     * 检查升级是否有更新
     */
    public void checkVersion() {
        // Posts the login token. If the server answers with code 1, the versions are compared by
        // deleting the dots and reading the rest as a number. For example, app 1.2.3 gives 123 and
        // server 1.3.0 gives 130; since 130 > 123 and downloadUrl is not blank, the update dialog
        // opens with the release notes.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", MyApp.getInstance().getToken());
        // init normally creates httpManager; this guard covers a call made before that.
        if (httpManager == null) {
            httpManager = new LyHttpManager();
        }
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/Index/softVersion", new LyHttpManager.MyResultCallback<LYResultBean<VersionBean>>() {

            public void onError(String result, Exception e) {
                Log.e("TAG", "onError , e = " + e.getMessage());
            }

            @Override
            public void onResponse(LYResultBean<VersionBean> response) {

                if (response.code==1){
                    try {
                        // If either version string contains anything other than digits and dots, a
                        // NumberFormatException is thrown and caught below, so no dialog is shown.
                        Double appVersion = Double.valueOf(MyApp.getAppVersionName().replace(".",""));
                        Double serverVersion = Double.valueOf(response.data.version.replace(".",""));
                        //服务器版本号与APP版本号比较
                        if (serverVersion>appVersion&&!Tools.isNull(response.data.downloadUrl)){
                            //提示更新
                            downUtlis.upDataDialog(response.data.downloadUrl,response.data.content);
                        }
                    }catch (NumberFormatException e){
                        // 版本号无法解析时不提示更新
                    }
                }
            }
        });
    }

    /**
     * 连接融云
     *
     * @param token
     */
    public void connect(String token) {
        if (Tools.isNull(token)) {
            return;
        }

        // Connects only in the process whose name equals the package name, which is the app's main
        // process. Other processes of the app skip the connection.
        if (getApplicationInfo().packageName.equals(MyApp.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                // The two failure callbacks behave the same way: they show the login-error toast
                // and open LoginAty, without finishing this activity.
                @Override
                public void onTokenIncorrect() {
                    Log.e("LoginActivity", "--onTokenIncorrect");
                    MyApp.getInstance().ShowToast(R.string.text_login_error);
                    startActivity(new Intent(MainHomeAty.this, LoginAty.class));
                }

                @Override
                public void onSuccess(String userid) {
                    /**
                     * 此处处理连接成功。
                     */
                    if (RongIM.getInstance() != null && MyApp.getInstance().getUserInfo() != null) {
                        UserInfoData user = MyApp.getInstance().getUserInfo();

                        // The user's name and photo URL (the server prefix plus userPhoto) are
                        // cached and set as the current user. They are keyed by MyApp's userId,
                        // not by the id RongIM passes in.
                        if (!Tools.isNull(user.userId + "")) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(MyApp.getInstance().getUserId() + "", user.userName,
                                    Uri.parse("http://api.example/" + user.userPhoto)));

                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(MyApp.getInstance().getUserId() + "", user.userName,
                                    Uri.parse("http://api.example/" + user.userPhoto)));
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    MyApp.getInstance().ShowToast(R.string.text_login_error);
                    startActivity(new Intent(MainHomeAty.this, LoginAty.class));

                }
            });
        }
    }


    /**
     * Shared by every onClick branch. Extras put on it by one branch stay there, so a later launch
     * can carry an earlier item_count.
     */
    private Intent intent;

    /**
     * 获取个人商店统计数量
     */
    private void getAllCount() {
        // Fetches store statistics, and the callback updates the badges in order: the cart count,
        // the system-message hint, the tab and header hints, and finally hands the bean to the
        // management fragment.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        if (httpManager == null) {
            httpManager = new LyHttpManager();
        }
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/public/allSum", new LyHttpManager.MyResultCallback<LYResultBean<StatisticsNumBean>>() {
            @Override
            public void onError(String result, Exception e) {
                Log.d("Tag", result + "response0" + e.toString());
            }

            @Override
            public void onResponse(LYResultBean<StatisticsNumBean> response) {

                Log.d("Tag", "response11");
                if (response != null) {
                    Log.d("Tag", "response10");
                    if (response.code == 1) {
                        Log.d("Tag", "response1");
                        statisticBean = response.data;

                        if (statisticBean != null) {
                            shopCarcount = statisticBean.cartCount;
                            Log.d("Tag", "response4" + shopCarcount);
                            if (shopCarcount > 0) {
                                // The cart badge copies the cart icon's visibility, so it stays
                                // hidden on tabs where the icon is hidden. A count of 0 or less
                                // always hides it.
                                tvCarCount.setVisibility(imgShopCar.getVisibility());
                                tvCarCount.setText(shopCarcount + "");
                            }else {
                                tvCarCount.setVisibility(View.GONE);
                            }

                            // Example: 2 system messages, 1 unpaid, 3 unsigned and 0 unshipped
                            // give 6. A null order section adds nothing.
                            userOrderSum = statisticBean.sysMsgListSum;
                            if (statisticBean.userOrderSum != null) {
                                userOrderSum += statisticBean.userOrderSum.nopay + statisticBean.userOrderSum.nosign;
                            }
                            if (statisticBean.shopOrderSum != null) {
                                userOrderSum += statisticBean.shopOrderSum.noshipping;
                            }

                            //设置消息提示
                            if (statisticBean.sysMsgListSum > 0) {
                                // This badge follows the settings button, which showTab makes
                                // visible only on tab 3.
                                tvMessageHint4.setVisibility(imgMainSetting.getVisibility());
                            }else {
                                tvMessageHint4.setVisibility(View.GONE);
                            }
                            //我的者提示数量
                            if ((userOrderSum)+messageNum > 0) {

                                // With the example total of 6, or with any unread chat message,
                                // the badge on the third tab shows.
                                tvMessageHint3.setVisibility(View.VISIBLE);
                            }else {
                                tvMessageHint3.setVisibility(View.GONE);
                            }
                            addFriendCount = statisticBean.newFriendsSum;
                            //商圈提示
                            if ((addFriendCount+messageNum)>0){

                                // tvMessageHint1 sits in the header and shows only while the
                                // business-circle fragment is visible. tvMessageHint2, on the tab
                                // itself, shows whenever friend requests plus unread messages are
                                // above 0.
                                if (fragments.get(1)!=null){
                                    if (fragments.get(1).isVisible()){
                                        tvMessageHint1.setVisibility(View.VISIBLE);
                                    }else {
                                        tvMessageHint1.setVisibility(View.GONE);
                                    }
                                }
                                tvMessageHint2.setVisibility(View.VISIBLE);
                            }else {
                                tvMessageHint1.setVisibility(View.GONE);
                                tvMessageHint2.setVisibility(View.GONE);
                            }

                            //设置MangeMent
                            if (fragments != null && fragments.size() > 3) {
                                // The cast relies on position 3 holding the
                                // ManageMentCenterFragment that init adds there.
                                ManageMentCenterFragment managemntFragment = (ManageMentCenterFragment) fragments.get(3);
                                if (managemntFragment != null) {
                                    managemntFragment.setStatisticsNumBean(statisticBean);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        /**
         * 显示fragment
         */
        for (int i = 0; i < tabsRg.getChildCount(); i++) {
            // Finds the checked button's position among tabsRg's children and uses that position
            // as the fragment index. For example, checking the third child selects
            // fragments.get(2).
            if (tabsRg.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = obtainFragmentTransaction(i);
                // onPause and, for an already added fragment, onResume are called directly on the
                // fragment object, outside the fragment manager.
                fragments.get(i).onPause();

                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    // A fragment that has not been added yet is added to tab_content here, on its
                    // first selection.
                    ft.add(R.id.tab_content, fragment);
                }

                // showTab commits its own transactions before this one is committed, so they are
                // queued ahead of this add.
                showTab(i);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * EventBus delivers ShopEvent here on the main thread while the activity is registered, from
     * onResume to onStop. A non-message event with canUpLoad set shows the upload button only
     * while the third fragment is visible. A non-message event without canUpLoad changes nothing.
     */
    public void onEventMainThread(ShopEvent shopEvent) {
        if (shopEvent != null){

            if (!shopEvent.isMessage()){//判断是否是消息界面
                if (shopEvent.isCanUpLoad()){
                    if (fragments.get(2)!=null && fragments.get(2).isVisible()){
                        tvMainUpload.setVisibility(View.VISIBLE);
                    }else {
                        tvMainUpload.setVisibility(View.GONE);
                    }
                }
            }else {
                // A count of 0 leaves messageNum and the hints unchanged; only a positive count
                // replaces it.
                if (shopEvent.getMessageCount()>0){
                    messageNum = shopEvent.getMessageCount();
                    setMessageHint();
                }
            }
        }

    }

    /**
     * 显示选中的fragment并更新标题栏
     */
    private void showTab(int idx) {
        // Opens one transaction per fragment, showing the selected fragment and hiding the others.
        // The header settings for the selected tab are applied on every pass, each time with the
        // same result.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            switch (idx) {
                case 0:
                    //市场  设置搜索框显示
                    editSeach.setVisibility(View.VISIBLE);
                    iBtnSeach.setVisibility(View.VISIBLE);
                    //界面动态隐藏
                    imgMainList.setVisibility(View.VISIBLE);
                    tvMainTitle.setVisibility(View.GONE);
                    tvMainBusinCircle.setVisibility(View.GONE);
                    tvMainUpload.setVisibility(View.GONE);
                    imgMainSetting.setVisibility(View.GONE);
                    tvMessageHint4.setVisibility(View.GONE);
                    tvMessageHint1.setVisibility(View.GONE);

                    break;
                case 1:
                    //商圈
                    editSeach.setVisibility(View.GONE);
                    iBtnSeach.setVisibility(View.GONE);
                    imgMainList.setVisibility(View.GONE);
                    tvMainTitle.setVisibility(View.VISIBLE);
                    tvMainBusinCircle.setVisibility(View.VISIBLE);

                    if (addFriendCount+messageNum>0){
                        tvMessageHint1.setVisibility(View.VISIBLE);
                    }else {
                        tvMessageHint1.setVisibility(View.GONE);
                    }

                    tvMainUpload.setVisibility(View.GONE);
                    imgMainSetting.setVisibility(View.GONE);
                    tvMainTitle.setText(res.getString(R.string.text_main_sq));
                    tvMessageHint4.setVisibility(View.GONE);
                    break;
                case 2:
                    //我的
                    editSeach.setVisibility(View.GONE);
                    iBtnSeach.setVisibility(View.GONE);
                    imgMainList.setVisibility(View.GONE);
                    tvMainTitle.setVisibility(View.VISIBLE);
                    tvMainBusinCircle.setVisibility(View.GONE);
                    imgMainSetting.setVisibility(View.GONE);
                    tvMessageHint4.setVisibility(View.GONE);
                    tvMessageHint1.setVisibility(View.GONE);
                    // The upload button shows only when the user type is not "0" and the shop
                    // status is "1".
                    if ("0".equals(MyApp.getInstance().getUserType())||!"1".equals(MyApp.getInstance().getShopStatus())) {
                        tvMainUpload.setVisibility(View.GONE);

                    } else {
                        tvMainUpload.setVisibility(View.VISIBLE);
                    }
                    tvMainTitle.setText(res.getString(R.string.text_main_wd));
                    break;
                case 3:
                    //个人
                    editSeach.setVisibility(View.GONE);
                    iBtnSeach.setVisibility(View.GONE);
                    imgMainList.setVisibility(View.GONE);
                    tvMainTitle.setVisibility(View.VISIBLE);
                    tvMainBusinCircle.setVisibility(View.GONE);
                    tvMainUpload.setVisibility(View.GONE);
                    imgMainSetting.setVisibility(View.VISIBLE);
                    tvMessageHint1.setVisibility(View.GONE);
                    tvMainTitle.setText(res.getString(R.string.text_main_my));
                    // Until the first statistics response arrives, tvMessageHint4 keeps whatever
                    // visibility it already had on this tab.
                    if (statisticBean != null) {
                        if (statisticBean.sysMsgListSum >0) {
                            tvMessageHint4.setVisibility(View.VISIBLE);
                        }else {
                            tvMessageHint4.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
            ft.commitAllowingStateLoss();
        }
        // After every tab switch this posts code 33, the same event the search box's touch
        // listener sends.
        EventBus.getDefault().post(new SelectBtnEvent(33));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets MyApp's modifyPwJump flag whenever this activity is destroyed.
        MyApp.getInstance().setModifyPwJump(false);
        if (isRegisterReceiver) {
            this.unregisterReceiver(exitReceiver);
            isRegisterReceiver= false;
        }
        MyApp.getLyLog().e("--------onde--------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus refuses to register the same subscriber twice. Unregistering first avoids that
        // error if onResume runs while the activity is still registered.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        getAllCount();
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            // The RongIM total unread count replaces any count taken from an earlier ShopEvent.
            messageNum =RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
        }
        // This runs with the unread count alone. getAllCount's callback arrives later and
        // recomputes the hints using the friend and order counts too.
        setMessageHint();
    }

    /**
     * Both branches set the hints from messageNum alone. Whichever runs last, this method or
     * getAllCount's callback, decides tvMessageHint1 to 3.
     */
    private void setMessageHint() {
        if (messageNum>0){
            //商圈的提示
            if (fragments.get(1)!=null&&fragments.get(1).isVisible())
                tvMessageHint1.setVisibility(View.VISIBLE);
            //商圈标签的提示
            tvMessageHint2.setVisibility(View.VISIBLE);
            //我的标签的提示
            tvMessageHint3.setVisibility(View.VISIBLE);
        }else {
            tvMessageHint1.setVisibility(View.GONE);
            tvMessageHint2.setVisibility(View.GONE);
            tvMessageHint3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the register call in onResume, so no events arrive while the activity is
        // stopped.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 新建一个FragmentTransaction
     *
     * @param index 未使用
     * @return
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // index is ignored. Each call returns a new transaction that the caller must commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        return ft;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_main_businCircle:
                //跳转到新的好友
                intent.putExtra("item_count",addFriendCount);
                intent.setClass(this, FriendsAty.class);
                startActivity(intent);
                break;
            case R.id.tv_main_upload:
                //上传商品
                intent.setClass(this, UploadGoodsAty.class);
                startActivityForResult(intent, 9);
                break;
            case R.id.img_main_setting:
                intent.setClass(this, SettingAty.class);
                if (statisticBean!=null){
                    intent.putExtra("item_count",statisticBean.sysMsgListSum);
                }
                startActivityForResult(intent, 10);
                break;
            case R.id.img_main_list:
                //发送通知显示左边菜单
                EventBus.getDefault().post(new SelectBtnEvent(17));
                break;
            case R.id.iBtn_seach:
                String seach = editSeach.getText().toString().trim();
                // Unlike the Enter-key path, an empty query here is ignored with no toast.
                if (!Tools.isNull(seach)) {
                    EventBus.getDefault().post(new SelectBtnEvent(20, seach));
                }
                break;
            case R.id.img_shop_car:
                intent.setClass(this, ShopCarAty.class);
                startActivity(intent);
                break;

        }
    }

    private long mExitTime;

    //按两次退出app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first Back press always shows the hint. A second press
            // within 2000 ms, for example at 1.5 s, triggers the exit; one at 2.5 s only shows the
            // hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                MyApp.getInstance().ShowToast(R.string.text_exit_app);
                mExitTime = System.currentTimeMillis();

            } else {
                // Starts MainHomeAty without the exitApp extra, then broadcasts action.app.exit,
                // which ExitReceiver answers by opening the home screen.
                Intent intent = new Intent();
                intent.setClass(this, MainHomeAty.class);
                startActivity(intent);
                //一键退出
                Intent exitIntent = new Intent("action.app.exit");
                this.sendBroadcast(exitIntent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created with the activity. init registers it for action.app.exit, and onDestroy unregisters
     * it when isRegisterReceiver is set.
     */
    private ExitReceiver exitReceiver = new ExitReceiver();

    /**
     * 监听退出
     */
    class ExitReceiver extends BroadcastReceiver {

        /**
         * Does not finish the activity; it only starts the launcher, as pressing Home would.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            //一键退出   使其有home键效果
            Intent home=new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }
}

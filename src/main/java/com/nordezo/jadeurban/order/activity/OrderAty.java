/*
 * Shows the user's orders as four OrderItemFragment pages in a ViewPager, kept in sync with a
 * RadioGroup tab bar and a cursor image that slides under the chosen tab. Checking a tab moves the
 * pager and animates the cursor, and selecting a page checks the matching tab. Each resume posts
 * the login token to fetch order counts and shows badges for unpaid and unsigned orders.
 * OrderEvent messages from EventBus either refetch those counts or jump to the last tab.
 */
package com.nordezo.jadeurban.order.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.bean.OrderEvent;
import com.nordezo.jadeurban.bean.StatisticsNumBean;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.fragment.OrderItemFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Des 我的订单
 */
public class OrderAty extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    @Bind(R.id.rg_order)
    RadioGroup rgOrder;

    @Bind(R.id.img_cursor)
    ImageView imgCursor;

    @Bind(R.id.vp_order)
    ViewPager vpOrder;

    @Bind(R.id.tv_wait_pay)
    TextView tvWaitPay;

    @Bind(R.id.tv_wait_send_out)
    TextView tvWaitSendOut;

    @Bind(R.id.tv_wait_sign_for)
    TextView tvWaitSignFor;

    @Bind(R.id.tv_after_service)
    TextView tvAfterService;

    /**
     * Stays null until the first successful count reply, and showNumHint does nothing while it is
     * null.
     */
    private StatisticsNumBean.UserOrderSumEntity orderSumEntity;


    private ArrayList<Fragment> mFragmentList = new ArrayList<>();


    /**
     * X position in pixels where the cursor rests after the last animation; the next
     * TranslateAnimation starts from here.
     */
    private int temp = 0;
    /**
     * Page taken from the "order_type" extra and used directly as an index into rbtnId, so values
     * outside 0 to 3 throw.
     */
    private int index = 0;
    /**
     * Width of one tab in pixels, set in InitImage.
     */
    private int offset;
    /**
     * Tab button ids in page order: pager position i matches rbtnId[i].
     */
    private int[] rbtnId = {R.id.rbtn_wait_pay, R.id.rbtn_wait_send_out, R.id.rbtn_wait_sign_for, R.id.rbtn_after_service};

    private LyHttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentXml(R.layout.aty_order);
        ButterKnife.bind(this);
        // Unregistering first keeps the activity from being registered twice on the default bus.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        init();

    }


    private void init() {
        setTitle(res.getString(R.string.text_my_order));


        rgOrder.setOnCheckedChangeListener(this);

        // The order here must match rbtnId and the page numbers used in onCheckedChanged.
        mFragmentList.add(OrderItemFragment.newIntance(0));
        mFragmentList.add(OrderItemFragment.newIntance(1));
        mFragmentList.add(OrderItemFragment.newIntance(2));
        mFragmentList.add(OrderItemFragment.newIntance(3));


        vpOrder.setAdapter(new MyViewpageAdapter(getSupportFragmentManager(), mFragmentList));

        //get the intent from last activity
        index = getIntent().getIntExtra("order_type", 0);


        // Must run before rgOrder.check below, because the check fires onCheckedChanged, which
        // animates the cursor using offset.
        InitImage();

        //选中当前页的按钮
        rgOrder.check(rbtnId[index]);

        // Set after the first check, so the initial setCurrentItem does not call back into
        // onPageSelected.
        vpOrder.setOnPageChangeListener(this);

        // onResume calls getOrderCount, which needs this object; onCreate always runs before
        // onResume, so it exists by then.
        httpManager = new LyHttpManager();

    }

    /**
     * A count of zero or less hides its badge. The send-out and after-service badges are not
     * changed here.
     */
    private void showNumHint() {
        if (orderSumEntity != null) {
            if (orderSumEntity.nopay > 0) {
                tvWaitPay.setVisibility(View.VISIBLE);
                tvWaitPay.setText("" + orderSumEntity.nopay);
            } else {
                tvWaitPay.setVisibility(View.GONE);
            }

            if (orderSumEntity.nosign > 0) {
                tvWaitSignFor.setVisibility(View.VISIBLE);
                tvWaitSignFor.setText("" + orderSumEntity.nosign);
            } else {
                tvWaitSignFor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back from stopped, each fragment that is still visible is told
        // again that it is visible to the user.
        for (Fragment fragment : mFragmentList) {
            if (fragment != null && fragment.isVisible()) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the badges refresh each
        // time the screen returns.
        getOrderCount();
    }


    /**
     * @Des 获取订单信息数量
     */
    private void getOrderCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        // Errors are ignored, so the badges keep whatever they last showed.
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/userOrder/userOrderSum", new LyHttpManager.MyResultCallback<LYResultBean<StatisticsNumBean.UserOrderSumEntity>>() {
            @Override
            public void onError(String result, Exception e) {

            }

            @Override
            public void onResponse(LYResultBean<StatisticsNumBean.UserOrderSumEntity> response) {
                // Badges update only when a reply exists, its code is 1 and it carries data; any
                // other reply leaves orderSumEntity as it was.
                if (response != null) {
                    if (response.code == 1) {
                        if (response.data != null) {
                            orderSumEntity = response.data;
                            showNumHint();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each tab moves the pager and the cursor to the same index; any other id does nothing.
        switch (checkedId) {
            case R.id.rbtn_wait_pay:
                vpOrder.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.rbtn_wait_send_out:
                vpOrder.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.rbtn_wait_sign_for:
                vpOrder.setCurrentItem(2);
                startAnimation(2);

                break;
            case R.id.rbtn_after_service:
                vpOrder.setCurrentItem(3);
                startAnimation(3);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the tab re-enters onCheckedChanged, which asks for the page already shown and
        // slides the cursor to it. The swipe-to-tab round trip therefore ends after one pass.
        rgOrder.check(rbtnId[position]);
    }



    /**
     * 初始化游标
     */
    public void InitImage() {
        // Configure.screenWidth is read only after Configure.init(this) has run.
        Configure.init(this);

        // For example, a width of 1080 gives an offset of 270, so the cursor is one tab wide.
        offset = Configure.screenWidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(offset, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgCursor.setLayoutParams(params);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imgCursor.setImageMatrix(matrix);
    }


    /**
     * 开启动画
     *
     * @param page 移动到第几页
     */
    private void startAnimation(int page) {
        // Example: with temp at 0, offset at 270 and page 2, the cursor slides from 0 to 540 px in
        // 200 ms, and setFillAfter keeps it at 540.
        Animation animation = new TranslateAnimation(temp, offset * page, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
        imgCursor.startAnimation(animation);

        // Saved so that the next animation starts where this one ends, at 540 in the example
        // above.
        temp = offset * page;
    }


    /**
     * The bus calls this on the main thread for each posted OrderEvent. A count request wins over
     * success, and success checks the last tab, which moves the pager to page 3 through
     * onCheckedChanged.
     */
    public void onEventMainThread(OrderEvent orderEvent) {

        if (orderEvent != null) {
            if (orderEvent.isCount()) {
                getOrderCount();
            } else if (orderEvent.isSuccess()) {
                rgOrder.check(rbtnId[3]);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


}

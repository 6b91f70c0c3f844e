/*
 * Shows a shop's sales orders in four swipeable pages, one ShopOrderItemFragment per order state,
 * with a radio group of tabs and a sliding cursor image under them. Tabs and pager drive each
 * other: checking a tab moves the pager and animates the cursor, and swiping checks the matching
 * tab. That loop stops after one round because re-checking the already checked button raises no
 * event. The tab index, page index and fragment argument are the same number from 0 to 3, kept
 * aligned by rbtnId. On each resume the screen asks the server for order counts and shows the
 * awaiting-shipment count as a badge.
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
import com.nordezo.jadeurban.bean.StatisticsNumBean;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.order.fragment.ShopOrderItemFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopOrderAty extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.rg_order)
    RadioGroup rgOrder;
    @Bind(R.id.img_cursor)
    ImageView imgCursor;
    @Bind(R.id.vp_order)
    ViewPager vpOrder;
    /**
     * Index i holds the fragment for page i; the adapter reads this list, so its order must match
     * rbtnId.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Cursor x position in pixels where the last animation ended, used as the start of the next
     * one.
     */
    private int temp = 0;
    private int index = 0;
    @Bind(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @Bind(R.id.tv_wait_send_out)
    TextView tvWaitSendOut;
    @Bind(R.id.tv_wait_sign_for)
    TextView tvWaitSignFor;
    @Bind(R.id.tv_after_service)
    TextView tvAfterService;

    /**
     * 游标的宽度
     */
    private int offset;
    /**
     * Radio button ids by page index; onPageSelected indexes it with the page position, so it
     * needs exactly one id per fragment, in the same order.
     */
    private int[] rbtnId = {R.id.rbtn_wait_pay, R.id.rbtn_go_send_out, R.id.rbtn_wait_sign_for, R.id.rbtn_finished};
    private StatisticsNumBean.ShopOrderSumEntity shopOrderSumEntity = null;
    private LyHttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_shop_order);
        // Must come after setContentXml so the views exist, and before init, which uses them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_sale_order));
        rgOrder.setOnCheckedChangeListener(this);
        mFragmentList.add(ShopOrderItemFragment.newIntance(0));
        mFragmentList.add(ShopOrderItemFragment.newIntance(1));
        mFragmentList.add(ShopOrderItemFragment.newIntance(2));
        mFragmentList.add(ShopOrderItemFragment.newIntance(3));
        vpOrder.setAdapter(new MyViewpageAdapter(getSupportFragmentManager(), mFragmentList));
        InitImage();
        // The check listener is already set, so this runs onCheckedChanged, selects page 0 and
        // makes a zero-length cursor move from 0 to 0; the page listener is only added afterwards.
        rgOrder.check(rbtnId[index]);
        vpOrder.setOnPageChangeListener(this);
        // Created in onCreate, so it already exists when onResume first calls getOrderCount.
        httpManager = new LyHttpManager();
    }

    private void showNumHint() {
        // Before the first successful response the entity is null and the badge keeps its layout
        // state; a count of 0 or below hides it.
        if (null != shopOrderSumEntity) {
            if (shopOrderSumEntity.noshipping > 0) {
                tvWaitSendOut.setVisibility(View.VISIBLE);
                tvWaitSendOut.setText(shopOrderSumEntity.noshipping + "");
            } else {
                tvWaitSendOut.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only at creation, so the badge is refreshed whenever the
        // screen comes back.
        getOrderCount();
    }

    private void getOrderCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        httpManager.startPostQueue(map, "http://shop.example/index.php/Api/userOrder/shopOrderSum", new LyHttpManager.MyResultCallback<LYResultBean<StatisticsNumBean.ShopOrderSumEntity>>() {
            @Override
            public void onError(String result, Exception e) {

            }

            @Override
            public void onResponse(LYResultBean<StatisticsNumBean.ShopOrderSumEntity> response) {
                // Only code 1 with non-null data replaces the stored counts; any other response,
                // and every error, leaves the badge as it was.
                if (null != response && response.code == 1) {
                    if (response.data != null) {
                        shopOrderSumEntity = response.data;
                        showNumHint();
                    }

                }

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rbtn_wait_pay:
                vpOrder.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.rbtn_go_send_out:
                vpOrder.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.rbtn_wait_sign_for:
                vpOrder.setCurrentItem(2);
                startAnimation(2);
                break;
            case R.id.rbtn_finished:
                vpOrder.setCurrentItem(3);
                startAnimation(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        rgOrder.check(rbtnId[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化游标：宽度为屏幕的四分之一，并设置初始位置
     */
    public void InitImage() {
        Configure.init(this);
        // For example, a 1080 px wide screen gives 270 px, which is both the cursor width and the
        // step between tabs.
        int screenW = Configure.screenWidth / 4;// 每个页卡对应的宽度
        offset = screenW;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgCursor.setLayoutParams(params);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imgCursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 底部悬浮横线简单的移动动画
     *
     * @param page
     */
    private void startAnimation(int page) {
        // Slides from where the last move ended to page times offset. With offset 270, going from
        // page 1 to page 3 runs from 270 to 810 px, and temp then becomes 810 for the next move.
        Animation animation = new TranslateAnimation(temp, offset * page, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(200);
        imgCursor.startAnimation(animation);
        temp = offset * page;

    }

}

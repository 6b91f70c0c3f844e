/*
 * Shows four statistics pages in a ViewPager, kept in step with a four-button radio group and a
 * cursor image that slides under the checked button. Checking a button pages the pager and moves
 * the cursor. Swiping a page checks the matching button through rbtnId, so both routes end in
 * onCheckedChanged. The custom-query label opens SetQueryDateAty for a result, which is then
 * passed to every page fragment.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.management_center.fragment.StatisticFragemnt;

import java.util.ArrayList;

/**
 * 统计 主界面
 */
public class StatisticsAty extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @Bind(R.id.img_cursor)
    ImageView imgCursor;
    @Bind(R.id.vp_statistic)
    ViewPager vpStatistic;
    @Bind(R.id.rg_statistic)
    RadioGroup rgStatistic;

    private int offset;
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Holds the cursor x, in pixels, where the last animation ended, and is used as the start of
     * the next one.
     */
    private int temp = 0;
    /**
     * Button ids in page order. Index i must match page i in mFragmentList, because onPageSelected
     * looks up the button by page position.
     */
    private int[] rbtnId = {R.id.rbtn_quantity, R.id.rbtn_money, R.id.rbtn_visit_num, R.id.rbtn_collect};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_statistics);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_statistics));
        // It runs before the listener is registered, so it triggers nothing.
        rgStatistic.check(rbtnId[0]);
        rgStatistic.setOnCheckedChangeListener(this);

        // Page i shows StatisticFragemnt.newIntance(i), in the same order as rbtnId.
        mFragmentList.add(StatisticFragemnt.newIntance(0));
        mFragmentList.add(StatisticFragemnt.newIntance(1));
        mFragmentList.add(StatisticFragemnt.newIntance(2));
        mFragmentList.add(StatisticFragemnt.newIntance(3));
        vpStatistic.setAdapter(new MyViewpageAdapter(getSupportFragmentManager(), mFragmentList));
        vpStatistic.setCurrentItem(0);
        vpStatistic.setOnPageChangeListener(this);
        InitImage();
    }

    @OnClick(R.id.tv_custom_query)
    void Onclick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SetQueryDateAty.class);
        // Uses request code 1. The result is handed to the fragments in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_quantity:
                vpStatistic.setCurrentItem(0);
                startAnimation(0);
                break;
            case R.id.rbtn_money:
                vpStatistic.setCurrentItem(1);
                startAnimation(1);
                break;
            case R.id.rbtn_visit_num:
                vpStatistic.setCurrentItem(2);
                startAnimation(2);
                break;
            case R.id.rbtn_collect:
                vpStatistic.setCurrentItem(3);
                startAnimation(3);
                break;
            default:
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
        // Checking the button fires onCheckedChanged, which moves the cursor. Its setCurrentItem
        // call then targets the page that is already selected.
        rgStatistic.check(rbtnId[position]);
    }

    public void InitImage() {
        Configure.init(this);
        // Four equal tabs. On a 1080-pixel-wide screen, offset is 270, which is both the cursor
        // width and the step per page.
        offset = Configure.screenWidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(offset, RelativeLayout.LayoutParams.WRAP_CONTENT);

        imgCursor.setLayoutParams(params);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imgCursor.setImageMatrix(matrix);// 设置动画初始位置
    }


    private void startAnimation(int page) {
        // Example on that screen: jumping from page 0 to page 3 animates x from 0 to 810, and temp
        // then becomes 810.
        Animation animation = new TranslateAnimation(temp, offset * page, 0, 0);
        // true:图片停在动画结束位置
        animation.setFillAfter(true);
        // 设置动画持续时间
        animation.setDuration(200);
        imgCursor.startAnimation(animation);
        temp = offset * page;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every page fragment receives the result, whatever the requestCode. The cast to
        // StatisticFragemnt holds because init only adds that type.
        if (mFragmentList != null) {
            for (Fragment fragemnt : mFragmentList) {
                if (fragemnt != null) {
                    ((StatisticFragemnt) fragemnt).onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

}

/*
 * Shows a two-tab favourites screen for goods and stores, with one fragment per tab in a shared
 * container and a cursor image that slides under the chosen label. A tap on a label goes through
 * OnClick to ChangeView, which picks the fragment index, swaps fragments through initTitleImage
 * and showTab, animates the cursor and recolours the labels. tab_index keeps the last shown tab so
 * the next transaction can pick a slide direction. temp keeps the cursor's current x, so each
 * animation starts where the last one ended.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.management_center.fragment.CollectGoodsfragment;
import com.nordezo.jadeurban.management_center.fragment.CollectStorefragment;

import java.util.ArrayList;
import java.util.List;

/**
 *我的收藏
 */
public class MyCollectAty extends BaseActivity {

    @Bind(R.id.tv_collect_goods)
    TextView tvCollectGoods;
    @Bind(R.id.tv_collect_store)
    TextView tvCollectStore;
    @Bind(R.id.LinearLayout02)
    LinearLayout LinearLayout02;
    @Bind(R.id.img_cursor)
    ImageView imgCursor;

    private FragmentTransaction ft;
    private int offset;
    private int tag;
    private int temp = 0;

    private int item_index = 0;

    private int tab_index = 0;

    private final int COLLECT_GOODS = 0;
    private final int COLLECT_STORE = 1;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        item_index = 0;
        tab_index = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_mycollect);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.mycoolect));
        // Index 0 is goods and 1 is stores, matching COLLECT_GOODS and COLLECT_STORE. Only the
        // goods fragment is added here; the store fragment is added on its first selection in
        // initTitleImage.
        fragments.add(new CollectGoodsfragment());
        fragments.add(new CollectStorefragment());

        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.tab_food, fragments.get(0));
        // Unlike commit, commitAllowingStateLoss does not throw if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();

        InitImage();

    }

    // 初始化页签
    private void initTitleImage(int idx) {
        Fragment fragment_tmp = fragments.get(idx);
        // The transaction is obtained before showTab updates tab_index, so the slide direction
        // compares the target with the previously shown tab.
        FragmentTransaction ft = obtainFragmentTransaction(idx);
        fragments.get(idx).onPause(); // 暂停目标tab

        if (fragment_tmp.isAdded()) {
            fragment_tmp.onResume(); // 启动目标tab的onResume()
        } else {
            // The add is only queued here. It is applied at the commit below, after showTab has
            // committed its own show and hide transactions.
            ft.add(R.id.tab_food, fragment_tmp);
        }
        showTab(idx); // 显示目标tab
        ft.commitAllowingStateLoss();
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 设置切换动画
        if (index > tab_index) {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return ft;
    }

    // 切换tab
    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        tab_index = idx;
    }


    @OnClick({R.id.tv_collect_goods, R.id.tv_collect_store})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect_goods:
                tag = COLLECT_GOODS;
                ChangeView();
                break;
            case R.id.tv_collect_store:
                tag = COLLECT_STORE;
                ChangeView();
                break;
        }
    }

    public void InitImage() {
        Configure.init(this);
        // Each tab takes half the screen. On a 1080-pixel-wide screen, offset is 540, which is
        // also the cursor width.
        offset = Configure.screenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(offset, RelativeLayout.LayoutParams.WRAP_CONTENT);

        imgCursor.setLayoutParams(params);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imgCursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    public void ChangeView() {
        switch (tag) {
            case COLLECT_GOODS:
                item_index = 0;
                initTitleImage(item_index);
                break;
            case COLLECT_STORE:
                item_index = 1;
                initTitleImage(item_index);
                break;
        }

        startAnimation(tag);

        ChangeTextCol(tag);
    }

    private void startAnimation(int page) {
        // On a 1080-pixel screen, moving from goods to stores animates x from 0 to 540 and then
        // stores 540 in temp. Going back animates from 540 to 0.
        Animation animation = new TranslateAnimation(temp, offset * page, 0, 0);
        // true:图片停在动画结束位置
        animation.setFillAfter(true);
        // 设置动画持续时间
        animation.setDuration(200);
        imgCursor.startAnimation(animation);
        temp = offset * page;
    }

    public void ChangeTextCol(int item) {
        if (item == COLLECT_GOODS) {
            tvCollectGoods.setTextColor(res.getColor(R.color.actionsheet_red));
            tvCollectStore.setTextColor(res.getColor(R.color.text_66));
        } else if (item == COLLECT_STORE) {
            tvCollectGoods.setTextColor(res.getColor(R.color.text_66));
            tvCollectStore.setTextColor(res.getColor(R.color.actionsheet_red));
        }
    }

}

/*
 * Full-screen pager over a list of goods pictures received as a Parcelable list extra, opening at
 * the page given by the index extra. Each page is an ImageDetailFragment built on demand from the
 * picture's path prefixed with the server head. A text indicator shows the current page number and
 * is refreshed on every page change.
 */
package com.nordezo.jadeurban.imagebrower;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.tools.HttpUrl;

import java.util.ArrayList;

/**
 * 商品图片全屏浏览：extra "image_urls" 为图片列表，"image_index" 为先显示的一张
 */
public class ImagePagerActivity extends FragmentActivity {

    /**
     * Comes straight from the intent; getCount and the indicator both call size on it, so the
     * caller must supply the extra.
     */
    private ArrayList<GoodsBean.PicsEntity> pics;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_image_detail_pager);
        pics = getIntent().getParcelableArrayListExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        // The state adapter lets off-screen page fragments be destroyed and rebuilt, which suits a
        // list of full-size images.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The stored goodsImg is a relative path, so the server head is prepended to form
                // the URL.
                return ImageDetailFragment.newInstance(HttpUrl.server_head + pics.get(position).goodsImg);
            }

            @Override
            public int getCount() {
                return pics.size();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // When the extra is missing the index defaults to 0. Selecting the page that is already
        // current does not fire onPageSelected, so the indicator is set directly.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // The position is zero-based and shown one-based: with position 2 and 5 pictures, the
        // string is formatted with 3 and 5.
        indicator.setText(getString(R.string.viewpager_indicator, position + 1, pics.size()));
    }
}

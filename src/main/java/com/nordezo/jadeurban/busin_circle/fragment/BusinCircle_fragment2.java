/*
 * Hosts two ViewPager pages: a conversation list and the nearby-shops fragment. Two tab views
 * switch pages on click, and page changes show the indicator under the current tab and hide the
 * other.
 */
package com.nordezo.jadeurban.busin_circle.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.adapter.MyViewpageAdapter;
import com.nordezo.jadeurban.fragment.BaseFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 商圈：最近联系人（融云会话列表）和附近店铺（BusinCircle_fragment）两页
 */
public class BusinCircle_fragment2 extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View recent_contact_view;
    private View recent_shop_view;
    private ViewPager viewpage_busincircle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busin_circle2, container, false);
        recent_contact_view = view.findViewById(R.id.recent_contact_view);
        recent_shop_view = view.findViewById(R.id.recent_shop_view);
        viewpage_busincircle = (ViewPager) view.findViewById(R.id.viewpage_busincircle);
        view.findViewById(R.id.recent_contact).setOnClickListener(this);
        view.findViewById(R.id.recent_shop).setOnClickListener(this);

        // The conversation list is set up through a URI made of the rong scheme with this app's
        // package name, the path conversationlist, and the private conversation type's parameter
        // set to false.
        ConversationListFragment conversationList = new ConversationListFragment();
        conversationList.setUri(Uri.parse("rong://" + aty.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 私聊会话非聚合显示
                .build());
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(conversationList);
        fragments.add(new BusinCircle_fragment());
        // Uses the child fragment manager because both pages are fragments nested in this one;
        // page 0 is the conversation list and page 1 the shops.
        viewpage_busincircle.setAdapter(new MyViewpageAdapter(getChildFragmentManager(), fragments));
        // The listener is set after the adapter, so the starting indicator state comes from the
        // layout until a page is selected.
        viewpage_busincircle.setOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than recent_contact goes to page 1.
        viewpage_busincircle.setCurrentItem(v.getId() == R.id.recent_contact ? 0 : 1);
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps each indicator's space, so the tabs do not shift.
        recent_contact_view.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        recent_shop_view.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Required by the listener interface; scrolling needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

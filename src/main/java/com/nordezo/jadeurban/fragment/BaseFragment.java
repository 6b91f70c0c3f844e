/*
 * Caches the hosting Activity and its Resources when attached, so subclasses can use aty and res
 * once onAttach has run.
 */
package com.nordezo.jadeurban.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * TODO(Fragment基类)
 */
public class BaseFragment extends Fragment {
    public Resources res;
    public Activity aty;
    public View contentView;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.aty = activity;
        this.res = activity.getResources();
    }

}

/*
 * Shows the login layout under a fixed title, using the base activity's content and title setup
 * and adding no logic of its own.
 */
package com.nordezo.jadeurban.registered;

import android.os.Bundle;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;

public class BaseCopyAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_login);
        setTitle("手表管理");
    }
}

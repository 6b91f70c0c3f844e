package com.nordezo.jadeurban;

import android.content.res.Resources;

import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;

/** Skips a test until a layout that another area ships is in the build. */
public class AreaLayouts {
    public static void assume(int layout) {
        try {
            RuntimeEnvironment.getApplication().getResources().getLayout(layout);
        } catch (Resources.NotFoundException e) {
            Assume.assumeNoException(e);
        }
    }
}

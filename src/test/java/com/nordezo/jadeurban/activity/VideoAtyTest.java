/*
 * Checks VideoAty with Robolectric's video shadow. The video_path extra becomes the view's URI and
 * playback is started. The loading view hides when the registered prepared listener fires, and the
 * activity finishes when the completion listener fires. Both listeners are called directly with a
 * null player.
 */
package com.nordezo.jadeurban.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.nordezo.jadeurban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoAtyTest {

    @Test
    public void playsTheVideoAndClosesWhenItEnds() {
        VideoAty aty = Robolectric.buildActivity(VideoAty.class,
                new Intent().putExtra("video_path", "http://shop.example/v/5.mp4")).setup().get();
        ShadowVideoView video = shadowOf((VideoView) aty.findViewById(R.id.video));
        assertEquals("http://shop.example/v/5.mp4", video.getVideoURIString());
        // START is the state ShadowVideoView records once start() has been called on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        View loading = aty.findViewById(R.id.video_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, loading.getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(aty.isFinishing());
    }
}

/*
 * Plays the video whose path comes in the launching intent. A progress bar shows until the player
 * is prepared, and the screen closes when playback ends or Back is pressed. onCreate sets the
 * layout and binds the views before init runs, because init uses both bound views at once. The
 * static msec holds a playback position in milliseconds. It is read from the intent, with its
 * current value as the default, and it is updated from the player on Back.
 */
package com.nordezo.jadeurban.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;

/**
 * 视频播放界面
 */

public class VideoAty extends BaseActivity {

    @Bind(R.id.video)
    VideoView video;
    @Bind(R.id.video_loading)
    ProgressBar videoLoading;

    private ProgressBar video_loading;
    String video_path;
    public static int msec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_video);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setTitle(res.getString(R.string.play_video));
        //获取从上一个界面传过来的url
        Intent intent = getIntent();
        video_path = intent.getStringExtra("video_path");
        // When the intent has no msec extra, the value left by an earlier Back press is kept.
        msec = intent.getIntExtra("msec", msec);
        //显示视频加载进度条
        videoLoading.setVisibility(View.VISIBLE);
        video.setVideoURI(Uri.parse(video_path));// 设置视频路径
        // 添加控制器
        video.setMediaController(new MediaController(VideoAty.this));
        // Playback is asked to start at once, and the loading bar stays visible until onPrepared
        // hides it.
        video.requestFocus();video.start();// 设置视频开始播放

        //设置视频加载完后的监听事件
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //隐藏视频查看器的加载进度条
                videoLoading.setVisibility(View.GONE);
            }
        });

        // 播放完成回调
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }

    MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The position is stored in the static msec before suspend releases the player,
                // because it cannot be read afterwards.
                msec = video.getCurrentPosition();
                video.suspend();
                video = null;
                finish();
                break;
        }

        return false;
    }

}

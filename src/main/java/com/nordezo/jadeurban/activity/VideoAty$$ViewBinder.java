/*
 * Fills VideoAty's video and videoLoading fields from the views with the ids video and
 * video_loading in the given source, and sets both fields back to null on unbind.
 */
package com.nordezo.jadeurban.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class VideoAty$$ViewBinder<T extends VideoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.video_loading, "field 'videoLoading'");
    target.videoLoading = finder.castView(view, R.id.video_loading, "field 'videoLoading'");
  }

  /**
   * Clearing both fields drops the screen's references to its views.
   */
  @Override public void unbind(T target) {
    target.video = null;
    target.videoLoading = null;
  }
}

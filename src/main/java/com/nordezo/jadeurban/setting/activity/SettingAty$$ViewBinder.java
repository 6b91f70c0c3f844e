/*
 * Connects SettingAty's annotated fields and click handler to views found in the given source.
 * bind looks up each id as a required view and stores the five that back fields on the target. It
 * gives the six clickable views a DebouncingOnClickListener that forwards to target.OnClick, so
 * SettingAty receives every click through one switch on the view id. unbind clears the five fields
 * but leaves the listeners on the views.
 */
package com.nordezo.jadeurban.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class SettingAty$$ViewBinder<T extends SettingAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rel_msg and rel_feedback are each stored in a field and also given a click listener, so
        // one lookup serves both uses.
        view = finder.findRequiredView(source, R.id.rel_msg, "field 'relMsg' and method 'OnClick'");
        target.relMsg = finder.castView(view, R.id.rel_msg, "field 'relMsg'");
        // The debouncing listener ignores clicks that arrive right after another one, so a quick
        // double tap runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_feedback, "field 'relFeedBack' and method 'OnClick'");
        target.relFeedBack = finder.castView(view, R.id.rel_feedback, "field 'relFeedBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These three text views get no click handling; they are only stored on the target.
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
        target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'");
        target.tvMessageCount = finder.castView(view, R.id.tv_message_count, "field 'tvMessageCount'");
        // The remaining four ids get a listener but no field, so SettingAty holds no reference to
        // them.
        view = finder.findRequiredView(source, R.id.rel_clear_cache, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_help, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_about, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_take_out, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields are reset; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.relMsg = null;
        target.relFeedBack = null;
        target.tvCache = null;
        target.tvVersion = null;
        target.tvMessageCount = null;
    }
}

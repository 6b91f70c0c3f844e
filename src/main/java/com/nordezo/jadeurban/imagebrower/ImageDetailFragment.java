/*
 * Shows one zoomable image loaded from the URL stored in the fragment's arguments, with a progress
 * bar that is hidden once loading either succeeds or fails. newInstance puts the URL under the
 * "url" key, and onCreateView reads it from there. A PhotoViewAttacher wraps the ImageView for
 * zooming, and a tap on the photo ends the hosting activity. A failed load also shows an error
 * toast.
 */
package com.nordezo.jadeurban.imagebrower;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 一张可缩放的图片，点一下关闭浏览
 */
public class ImageDetailFragment extends Fragment {

    /**
     * The URL goes into the arguments Bundle rather than a field, so the framework keeps it when
     * it recreates the fragment; onCreateView depends on this key being present.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
        // Kept final so the load listener below can call update on it once the bitmap arrives.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(image);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Finishes the whole hosting activity, not just this page, so a single tap on any
                // page closes the browser.
                getActivity().finish();
            }
        });
        // The image loader is set up with the activity before each display; getArguments is null
        // unless the fragment came from newInstance.
        MyApp.initImageLoader(getActivity()).displayImage(getArguments().getString("url"), image, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the spinner is removed and a toast shown; the ImageView keeps
                // whatever it had before.
                loading.setVisibility(View.GONE);
                MyApp.getInstance().ShowToast(R.string.text_get_info_error);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loading.setVisibility(View.GONE);
                // Makes the attacher recompute its zoom bounds for the newly set bitmap instead of
                // the drawable that was there when it was created.
                attacher.update();
            }
        });
        return view;
    }
}

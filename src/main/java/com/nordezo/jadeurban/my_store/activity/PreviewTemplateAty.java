/*
 * Shows a full-size, zoomable preview of one of five store templates and closes when the image is
 * tapped. The template number arrives as the "current_template_id" extra and picks a drawable from
 * imageCurrent. ImageLoader loads that drawable into the bound ImageView, which PhotoViewAttacher
 * wraps. The attacher is refreshed once the bitmap arrives.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewTemplateAty extends BaseActivity {
    /**
     * Indexed by template number minus one, so valid ids are 1 to 5.
     */
    private int[] imageCurrent = {R.drawable.img_store_big_template1, R.drawable.img_store_big_template2, R.drawable.img_store_big_template3, R.drawable.img_store_big_template4, R.drawable.img_store_big_template5};

    private PhotoViewAttacher mAttacher;
    @Bind(R.id.img_preview_template)
    ImageView imgPreviewTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_preview_template);
        ButterKnife.bind(this);
        setTitle(res.getString(R.string.text_preview_template));

        mAttacher = new PhotoViewAttacher(imgPreviewTemplate);
        // Defaults to 1, the first template, when the extra is absent. For example, 3 reads
        // imageCurrent[2], which is img_store_big_template3.
        int index = getIntent().getIntExtra("current_template_id", 1);

        // Any tap on the image closes the preview, whatever the tap coordinates are.
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v2) {
                finish();
            }

        });

        ImageLoader.getInstance().displayImage("drawable://" + imageCurrent[index - 1], imgPreviewTemplate, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // update() makes the attacher re-read the newly set drawable so that zooming
                // matches its size.
                mAttacher.update();
            }
        });
    }
}

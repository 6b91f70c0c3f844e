/*
 * Queries MediaStore once, at creation, for the paths of external images, newest first, and shows
 * them in a grid. A tap toggles a path in resultList up to maxCount, then redraws the grid and
 * refreshes the count on the commit button. commit packs resultList into the result intent and
 * finishes. The back button finishes without setting a result. Subclasses change the behavior by
 * clearing multi in an instance initializer, which runs before onCreate reads it, and by
 * overriding onItemClick.
 */
package com.nordezo.jadeurban.photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;

import java.util.ArrayList;

/**
 * 多图选择：列出手机相册中的图片，最多选 max_select_count 张，
 * 完成时以 RESULT_OK 返回 select_result（图片的绝对路径）
 */
public class MultiImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Image paths from the MediaStore DATA column. A grid position is an index into this list.
     */
    protected ArrayList<String> images = new ArrayList<String>();
    /**
     * Selected paths, in tap order; this is the list that commit returns.
     */
    protected ArrayList<String> resultList = new ArrayList<String>();
    protected boolean multi = true;// 单选（封面）时不显示勾选框和完成按钮
    /**
     * Taken from the max_select_count extra, default 9.
     */
    private int maxCount;
    private Button btnCommit;
    private ImageAdp adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_default);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        btnCommit = (Button) findViewById(R.id.commit);
        btnCommit.setOnClickListener(this);
        btnCommit.setVisibility(multi ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Only DATA is requested, so column 0 is the path. A null cursor leaves images empty and
        // the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.image_grid);
        adp = new ImageAdp();
        grid.setAdapter(adp);
        grid.setOnItemClickListener(this);
        // Shows the initial count, such as "(0/9)", with the button disabled.
        updateCommit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // A selected image is always removed on tap, even at the limit. The limit only blocks
        // adding: with maxCount 9 and nine images chosen, tapping a tenth shows a toast and
        // changes nothing.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else if (resultList.size() >= maxCount) {
            MyApp.getInstance().ShowToast(R.string.msg_amount_limit);
            return;
        } else {
            resultList.add(path);
        }
        // Redraws the grid so the mask and checkmark follow the new selection.
        adp.notifyDataSetChanged();
        updateCommit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit) {
            commit(RESULT_OK);
        } else {
            finish();
        }
    }

    /**
     * Protected so that a subclass can finish with its own result code.
     */
    protected void commit(int resultCode) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(resultCode, data);
        finish();
    }

    private void updateCommit() {
        // With 3 of 9 chosen, the label reads the finish text followed by " (3/9)". The button is
        // enabled only when at least one image is chosen.
        btnCommit.setText(getString(R.string.finish) + " (" + resultList.size() + "/" + maxCount + ")");
        btnCommit.setEnabled(resultList.size() > 0);
    }

    /**
     * Inner class that reads the outer images and resultList directly, so notifyDataSetChanged
     * alone reflects a change in the selection.
     */
    class ImageAdp extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old image and marks, so every field below is set again for
            // the new position.
            if (convertView == null) {
                convertView = View.inflate(MultiImageSelectorActivity.this, R.layout.item_select_photo_image, null);
            }
            String path = images.get(position);
            // contains scans the whole selection for every row drawn.
            boolean selected = resultList.contains(path);
            MyApp.initImageLoader(MultiImageSelectorActivity.this)
                    .displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.image));
            convertView.findViewById(R.id.mask).setVisibility(selected ? View.VISIBLE : View.GONE);
            ImageView check = (ImageView) convertView.findViewById(R.id.checkmark);
            // multi is false for single pick, which hides the checkmark in every row.
            check.setVisibility(multi ? View.VISIBLE : View.GONE);
            check.setImageResource(selected ? R.drawable.btn_select_s : R.drawable.btn_select_n);
            return convertView;
        }
    }
}

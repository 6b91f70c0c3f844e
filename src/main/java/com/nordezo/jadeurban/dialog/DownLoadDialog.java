/*
 * A progress dialog that downloads images one at a time and then opens another app's multi-image
 * share screen with them. setImageArray starts the chain. Each successful download adds a file Uri
 * to uris, advances the 1-based imageIndex, updates the hint and starts the next download. After
 * the last image the dialog closes, and shareToTimeLine sends every Uri with text built from the
 * map given to setShareParamsMap. A failed download closes the dialog and reports which image
 * failed, and no further images are fetched.
 */
package com.nordezo.jadeurban.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.okhttp.utils.OkHttpClientManager;
import com.nordezo.jadeurban.tools.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownLoadDialog extends Dialog{
    private int imageIndex=1;
    private String[] imageArray;
    private HashMap<String, Object> shareParamsMap;
    private ArrayList<Uri> uris=new ArrayList<>();
    private Context context;
    TextView tvLoaddingHint;
    private String text;
    public DownLoadDialog(Context context) {
        super(context, R.style.loading_dialog);// 创建自定义样式dialog
        this.context=context;
        View view = View.inflate(context, R.layout.loading_dialog, null);

        setContentView(view);// 设置布局
        setCancelable(true);// 是否给以取消
        setCanceledOnTouchOutside(false);
        tvLoaddingHint= (TextView) findViewById(R.id.tv_loadding_hint);
    }
    private void setHint(){
        tvLoaddingHint.setText("正在下载第"+imageIndex+"张图");
        // imageIndex counts from 1, so image n comes from array slot n-1.
        download(imageArray[imageIndex-1]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void setImageArray(String[] imgs){
        // A null or empty array starts no download.
        if(imgs!=null&&imgs.length>0){
            imageArray=imgs;
            setHint();

        }
    }

    public void setShareParamsMap(HashMap<String, Object> shareParamsMap){
        this.shareParamsMap=shareParamsMap;
    }

    private void download(String path) {
        String url="http://shop.example/"+path;
        OkHttpClientManager.getInstance().downloadAsyn(url, Tools.getSDcardPath()+"/JadeUrban/", new LyHttpManager.MyResultCallback<String>() {

            @Override
            public void onError(String request, Exception e) {
                dismiss();
                MyApp.getInstance().ShowToast("第"+imageIndex+"张图下载失败");
            }

            @Override
            public void onResponse(String response) {
               MyApp.getLyLog().e(response);
                uris.add(Uri.fromFile(new File(response)));
                imageIndex++;
                // With three images, imageIndex is 4 after the third success, which exceeds the
                // length of 3, so the dialog closes and sharing starts.
                if (imageIndex > imageArray.length) {
                    dismiss();
                    shareToTimeLine();
                } else {
                    setHint();
                }
            }
        });
    }


private void  shareToTimeLine(){
    MyApp.getInstance().ShowToast("正在调起朋友圈分享。。。") ;

    String title="";
    if(shareParamsMap!=null){

        // The share text puts the title, the content and a labelled purchase url on three lines. A
        // key missing from the map appears as the word null.
        title=shareParamsMap.get("title")+"\n"+shareParamsMap.get("content")+"\n【购买地址】 "+shareParamsMap.get("url");
    }
    Intent intent = new Intent();
    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    intent.setComponent(comp);
    intent.setAction(Intent.ACTION_SEND_MULTIPLE);

    intent.setType("image/*");

    intent.putExtra("Kdescription",title);

    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    context.startActivity(intent);
}

}

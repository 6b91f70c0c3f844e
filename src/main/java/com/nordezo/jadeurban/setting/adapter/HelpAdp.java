/*
 * Feeds a list view with help articles, one row per HelpBean showing its title and creation time.
 * setData replaces the backing list and setSelect records one highlighted position. Both call
 * notifyDataSetChanged, so the list rebinds rows through getView, which reuses row views via a
 * ViewHolder, colors the selected row text_9b and every other row text_66. The constructor must
 * receive an Activity and prepares screen-derived sizing and image-loader display settings.
 */
package com.nordezo.jadeurban.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.setting.bean.HelpBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class HelpAdp extends BaseAdapter {

    private Context context;
    private ArrayList<HelpBean> response;
    int itemWidth;

    /**
     * Highlighted row position; -1 matches no row because list positions start at 0, so nothing is
     * highlighted until setSelect is called.
     */
    private int select = -1;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Resources res;

    public HelpAdp(Context context) {
        this.context = context;
        int H_with=(int)context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast requires the context to be an Activity, otherwise a ClassCastException is
        // thrown; Configure.init runs before Configure.screenWidth is read on the next line.
        Configure.init((Activity)context);
        // Splits the width left after three gaps of the dimension into five parts, e.g. a 1080 px
        // screen with a 30 px dimension gives (1080 - 90) / 5 = 198.
        itemWidth= (Configure.screenWidth-H_with*3)/5;
        res = context.getResources();
        imageLoader = MyApp.getInstance().initImageLoader(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_defout_bg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_defout_bg)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_defout_bg)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory()//设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                .displayer(new RoundedBitmapDisplayer(90))//圆角显示
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();//构建完成
    }

    public void setData(ArrayList<HelpBean> response) {
        // A null list is ignored, so the previous data and row count stay in place and no refresh
        // is triggered.
        if (response != null) {
            this.response = response;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return response != null ? response.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return response != null ? response.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        // Refreshing makes getView recolor all visible rows, so the old highlight is cleared and
        // the new one drawn.
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_msg, null);
            holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both branches set the color because a recycled view still carries the color of the row
        // it showed before.
        if (select == position) {//选中
            holder.tv_title.setTextColor(res.getColor(R.color.text_9b));
            holder.tv_time.setTextColor(res.getColor(R.color.text_9b));

        } else {
            holder.tv_title.setTextColor(res.getColor(R.color.text_66));
            holder.tv_time.setTextColor(res.getColor(R.color.text_66));
        }

        HelpBean bean = response.get(position);
      holder.tv_title.setText(bean.articleTitle);//标题
          holder.tv_time.setText(bean.createTime);//时间

        return convertView;
    }

    class ViewHolder {
        TextView tv_title,tv_time;
    }
}

/*
 * Feeds a list view with system messages, one row per SysMsgBean showing its text and creation
 * time. The Select_type field picks how getView colors each row: when it is 1 the color follows
 * each message's isRead flag, otherwise it follows the single position stored by setSelect.
 * setData and setSelect both overwrite Select_type and then call notifyDataSetChanged, so
 * whichever ran last decides the coloring mode. Row views are reused through a ViewHolder, and the
 * constructor needs an Activity for screen-derived sizing.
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
import com.nordezo.jadeurban.setting.bean.SysMsgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 消息
 */
public class MsgAdp extends BaseAdapter {

    private Context context;
    private ArrayList<SysMsgBean> response;
    int itemWidth;

    /**
     * Any value other than 1, including this initial -1, falls back to highlighting the selected
     * position.
     */
    private int Select_type = -1; //为 1 时按已读状态着色

    /**
     * Position to highlight when not coloring by read state; -1 matches no row since positions
     * start at 0.
     */
    private int select = -1;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Resources res;

    public MsgAdp(Context context) {
        this.context = context;
        int H_with=(int)context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast requires an Activity context or a ClassCastException is thrown; Configure.init
        // runs before Configure.screenWidth is read below.
        Configure.init((Activity)context);
        // For a 1080 px screen and a 30 px dimension this gives (1080 - 90) / 5 = 198.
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

    public void setData(ArrayList<SysMsgBean> response, int Select_type) {
        // A null list is ignored entirely, so Select_type is not updated either and the previous
        // data stays shown.
        if (response != null) {
            this.response = response;
            this.Select_type=Select_type;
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
        return 0;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Passing 1 as Select_type makes getView ignore select and color by read state instead; e.g.
     * setSelect(2, 1) stores position 2 but no row is highlighted because of it.
     */
    public void setSelect(int select,int Select_type) {
        this.select = select;
        this.Select_type=Select_type;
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
        // Guards the lookup; getCount already reports 0 rows while the list is null.
        if(response!=null){
      SysMsgBean  bean = response.get(position);
        holder.tv_title.setText(bean.msg);//标题
          holder.tv_time.setText(bean.createTime);//时间
            if(Select_type==1){
                // Only the exact string "0" counts as unread; any other value, including null, is
                // shown in the read color text_9b.
                if(!"0".equals(bean.isRead)){//已读
                    holder.tv_title.setTextColor(res.getColor(R.color.text_9b));
                    holder.tv_time.setTextColor(res.getColor(R.color.text_9b));
                }else{
                    holder.tv_title.setTextColor(res.getColor(R.color.text_66));
                    holder.tv_time.setTextColor(res.getColor(R.color.text_66));
                }
            }else{
                // Each branch sets both colors so a recycled view does not keep the color of the
                // row it showed before.
                if (select == position) {//选中
                    holder.tv_title.setTextColor(res.getColor(R.color.text_9b));
                    holder.tv_time.setTextColor(res.getColor(R.color.text_9b));

                } else {
                    holder.tv_title.setTextColor(res.getColor(R.color.text_66));
                    holder.tv_time.setTextColor(res.getColor(R.color.text_66));
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title,tv_time;
    }
}

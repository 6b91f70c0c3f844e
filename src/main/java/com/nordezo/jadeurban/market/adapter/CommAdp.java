/*
 * Feeds a list view with product comments: setData hands in a list of CommentEntity objects, and
 * getView inflates or recycles a row, keeps its five child views in a ViewHolder stored as the
 * row's tag, then fills the avatar, name, time, content and a score icon from the entity. The
 * constructor needs an Activity, because it casts the context to run Configure.init before reading
 * the screen width. The name, time and content views fall back to empty text, so a recycled row
 * does not keep an earlier comment's text in them.
 */
package com.nordezo.jadeurban.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.CommentBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品评论的界面
 *
 */
public class CommAdp extends BaseAdapter {
    private Context context;
    int itemWidth;
    private ArrayList<CommentBean.CommentEntity> good_list;
    private ImageLoader imageLoader;
    private int select = 0;
    private Resources res;

    public CommAdp(Context context) {
        super();
        this.context = context;
        int padding = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        // Splits the screen width, less three paddings, into five parts; for a 1080-pixel screen
        // and a 20-pixel padding that is (1080 - 60) / 5 = 204.
        this.itemWidth = (Configure.screenWidth - (padding * (3))) / 5;
        res = context.getResources();
        MyApp.getInstance();
        // The loader comes from MyApp and is used in getView to fetch avatars asynchronously into
        // the row's image view.
        imageLoader = MyApp.initImageLoader(context);
    }

    /**
     * A null list is ignored and the previous list stays shown; otherwise the list is held by
     * reference, so later changes to it appear at the next redraw.
     */
    public void setData(ArrayList<CommentBean.CommentEntity> good_list) {
        if (good_list != null) {
            this.good_list = good_list;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return good_list != null ? good_list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return good_list != null ? good_list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Stores the new selection and asks the attached list to redraw.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // good_list must already be set; before setData the count is zero, so the list does not
        // ask for rows.
        CommentBean.CommentEntity bean = good_list.get(position);
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; a recycled one brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list_post_reply,
                    null);
            holder.img_headIco = (ImageView) convertView
                    .findViewById(R.id.img_headIco);
            holder.img_pj = (ImageView) convertView
                    .findViewById(R.id.img_pj);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.tv_chat_record = (TextView) convertView
                    .findViewById(R.id.tv_chat_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 评论人头像
        if (!Tools.isNull(bean.userPhoto)) {
            // The stored photo name is appended to a fixed image host prefix to form the download
            // address.
            imageLoader.displayImage("http://img.example/" + bean.userPhoto, holder.img_headIco);
        }

        // 评论人名字
        if (!Tools.isNull(bean.userName)) {
            holder.tv_name.setText(bean.userName);
        } else {
            holder.tv_name.setText("");
        }

        // 评论时间
        if (!Tools.isNull(bean.createTime)) {
            holder.tv_reply.setText(bean.createTime);
        } else {
            holder.tv_reply.setText("");
        }

        // 评论内容
        if (!Tools.isNull(bean.content)) {
            holder.tv_chat_record.setText(bean.content);
        } else {
            holder.tv_chat_record.setText("");
        }

        // 评论分数
        if (!Tools.isNull(bean.goodsScore)) {
            // goodsScore is a numeric string; setScore turns it into one of five rating icons on
            // img_pj.
            setScore(bean.goodsScore, holder.img_pj);
        }
        return convertView;
    }

    /**
     * 设置评论分数图标
     *
     * @param score
     * @param view
     */
    private void setScore(String score, ImageView view) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, so the
        // score must be plain digits.
        int ss = Integer.valueOf(score);
        // Integer division buckets the score by tens: 0-29 gives img_score_1, 30-49 img_score_2,
        // 50-69 img_score_3, 70-89 img_score_4 and 90-109 img_score_5; for 75, 75 / 10 = 7 selects
        // img_score_4. Scores of 110 or more, or -10 or less, match no case and set no background.
        switch (ss / 10) {
            case 0:
            case 1:
            case 2:
                view.setBackgroundResource(R.drawable.img_score_1);
                break;
            case 3:
            case 4:
                view.setBackgroundResource(R.drawable.img_score_2);
                break;
            case 5:
            case 6:
                view.setBackgroundResource(R.drawable.img_score_3);
                break;
            case 7:
            case 8:
                view.setBackgroundResource(R.drawable.img_score_4);
                break;
            case 9:
            case 10:
                view.setBackgroundResource(R.drawable.img_score_5);
                break;
        }

    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        ImageView img_headIco; // 头像
        ImageView img_pj; // 评价
        TextView tv_name; // 用户名
        TextView tv_reply; // 回复时间
        TextView tv_chat_record; // 评论内容
    }
}

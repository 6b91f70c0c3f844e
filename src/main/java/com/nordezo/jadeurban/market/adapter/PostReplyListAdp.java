/*
 * Goods reply list adapter that adds nothing to CommAdp beyond passing the context on.
 */
package com.nordezo.jadeurban.market.adapter;

import android.content.Context;

/**
 * 商品评论列表（item_list_post_reply），即 CommAdp
 */
public class PostReplyListAdp extends CommAdp {

    public PostReplyListAdp(Context context) {
        super(context);
    }
}

package com.nordezo.jadeurban.interfaces;

import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

/**
 * TODO(自定义集合改变事件回调)
 */
public interface CustomListCablck {
    /**
     * 获取改变之后的List
     * @param list
     */
    void CopyList(ArrayList<GoodsBean> list );
}

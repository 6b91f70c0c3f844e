/*
 * Callback for deleting a list item, given its position and goods id.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(删除条目回调)
 */
public interface DeleteItemCablck {
    void delete(int position, String goodsId);
}

/*
 * Callback for reporting a goods item with a type, id and text content.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(举报商品回调)
 */
public interface ReportItemCablck {
    void request(int type ,int id, String content);

}

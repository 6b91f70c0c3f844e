/*
 * Generic response wrapper whose data field is a single object of type T, not a list.
 */
package com.nordezo.jadeurban.bean;

public class LYResultBean<T> {
    public int code;
    public String info;
    public T data;

    @Override
    public String toString() {
        // Data is appended only when it is non-null, so printing a result with no payload does not
        // throw.
        if(data!=null){
            return "code=" + code +
                    ",info=" + info +
                    ",data=" + data.toString() ;
        }else {
            return "code=" + code +
                    ",info=" + info ;
        }
    }
}

/*
 * Generic category or class node with id and name fields and a list of child items of type T.
 */
package com.nordezo.jadeurban.bean;

import java.util.ArrayList;

public class CatArrData<T> {
    public String className;
    public String classId;
    public String value;
    public String name;
    public String catId;
    public String catName;
    public ArrayList<T> child;
}

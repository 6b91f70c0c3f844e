/*
 * Serializable category or class entry holding id, name and value strings, with no child list.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class CatChildInfo implements Serializable {
    public String catId;
    public String catName;
    public String classId;
    public String className;
    public String value;
    public String name;

}

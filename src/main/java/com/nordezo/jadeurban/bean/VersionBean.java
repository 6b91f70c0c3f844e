/*
 * Version record with an id, a version string, content text, a creation time and a download URL.
 */
package com.nordezo.jadeurban.bean;

public class VersionBean {
    public String id;
    public String version;
    public String content;
    public String createTime;
    public String downloadUrl;
}

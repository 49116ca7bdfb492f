/*
 * Holds one article record that Gson fills by field name from a server answer. Every field is a
 * string except thumb, a list of strings; there are no setters, and a key missing from the answer
 * leaves its field null.
 */
package com.welvivio.dstmedicine.module.main.bean;

import java.util.List;

public class MainArticleBean {
    private String nid;
    private String title;
    private String url;
    private String clt;
    private String fv;
    private String hit;
    private String dateline;
    private String cname;
    private List<String> thumb;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getClt() {
        return clt;
    }

    public String getFv() {
        return fv;
    }

    public String getHit() {
        return hit;
    }

    public String getDateline() {
        return dateline;
    }

    public String getCname() {
        return cname;
    }

    public List<String> getThumb() {
        return thumb;
    }
}

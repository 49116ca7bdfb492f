/*
 * One entry of the notice list in MainBannerResult, filled by Gson through its field names; its
 * five strings have getters only and stay null when absent.
 */
package com.welvivio.dstmedicine.module.main.bean;

public class MainQuickBean {
    private String icon;
    private String title;
    private String des;
    private String link;
    private String nid;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getLink() {
        return link;
    }

    public String getNid() {
        return nid;
    }
}

/*
 * One banner entry Gson fills by name; each of its three strings stays null when absent.
 */
package com.welvivio.dstmedicine.module.main.bean;

public class MainBannerBean {
    private String image;
    private String link;
    private String nid;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getNid() {
        return nid;
    }
}

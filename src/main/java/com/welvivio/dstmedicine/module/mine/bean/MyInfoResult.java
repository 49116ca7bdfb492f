/*
 * Gson target for the user-info answer: the user under result plus two URL strings, kf_url and
 * about_url.
 */
package com.welvivio.dstmedicine.module.mine.bean;

public class MyInfoResult {
    private UserBean result;
    private String kf_url;
    private String about_url;

    public UserBean getResult() {
        return result;
    }

    public String getKf_url() {
        return kf_url;
    }

    public String getAbout_url() {
        return about_url;
    }
}

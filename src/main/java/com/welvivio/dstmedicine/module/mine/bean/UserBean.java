package com.welvivio.dstmedicine.module.mine.bean;

/**
 * A new UserBean is the anonymous user: its uid is empty.
 */
public class UserBean {
    private String uid = "";
    private String username;
    private String avatar_url;
    private String note;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNote() {
        return note;
    }
}

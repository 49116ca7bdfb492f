/*
 * Gson fills its icon, categoryid and cname strings by name; each stays null when absent.
 */
package com.welvivio.dstmedicine.module.main.bean;

public class MainSpecialBean {
    private String icon;
    private String categoryid;
    private String cname;

    public String getIcon() {
        return icon;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCname() {
        return cname;
    }
}

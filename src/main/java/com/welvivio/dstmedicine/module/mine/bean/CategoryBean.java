/*
 * Gson target for one category; categoryid is an int, so a missing key gives 0.
 */
package com.welvivio.dstmedicine.module.mine.bean;

public class CategoryBean {
    private int categoryid;
    private String cname;

    public int getCategoryid() {
        return categoryid;
    }

    public String getCname() {
        return cname;
    }
}

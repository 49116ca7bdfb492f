/*
 * Gson target for an answer whose result key lists articles.
 */
package com.welvivio.dstmedicine.module.main.bean;

import java.util.List;

public class MainArticleResult {
    private List<MainArticleBean> result;

    public List<MainArticleBean> getResult() {
        return result;
    }
}

/*
 * Gson target for an answer whose result key lists CategoryBean entries.
 */
package com.welvivio.dstmedicine.module.mine.bean;

import java.util.List;

public class CategoryResult {
    private List<CategoryBean> result;

    public List<CategoryBean> getResult() {
        return result;
    }
}

/*
 * Gson target for an answer whose result key lists MainSpecialBean entries.
 */
package com.welvivio.dstmedicine.module.main.bean;

import java.util.List;

public class MainSpecialResult {
    private List<MainSpecialBean> result;

    public List<MainSpecialBean> getResult() {
        return result;
    }
}

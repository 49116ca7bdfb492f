/*
 * Gson target for an answer with banners under result and MainQuickBean entries under notice.
 */
package com.welvivio.dstmedicine.module.main.bean;

import java.util.List;

public class MainBannerResult {
    private List<MainBannerBean> result;
    private List<MainQuickBean> notice;

    public List<MainBannerBean> getResult() {
        return result;
    }

    public List<MainQuickBean> getNotice() {
        return notice;
    }
}

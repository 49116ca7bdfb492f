/*
 * Callback contract through which a presenter hands the main screen its article, banner and
 * special-topic results, alongside the shared BaseView callbacks.
 */
package com.welvivio.dstmedicine.module.main.presenter.view;

import com.welvivio.dstmedicine.common.base.BaseView;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.main.bean.MainBannerResult;
import com.welvivio.dstmedicine.module.main.bean.MainSpecialResult;

public interface MainPresenterView extends BaseView {

    void getMainArticleList(MainArticleResult result);

    void getBannerList(MainBannerResult result);

    void getSpecialList(MainSpecialResult result);
}

/*
 * View contract extending BaseView with two methods that each receive a MainArticleResult, one
 * named for articles and one for favourites.
 */
package com.welvivio.dstmedicine.module.mine.presenter.view;

import com.welvivio.dstmedicine.common.base.BaseView;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;

public interface CategoryArticleListPresenterView extends BaseView {

    public void getArticleList(MainArticleResult result);

    public void getFavList(MainArticleResult result);
}

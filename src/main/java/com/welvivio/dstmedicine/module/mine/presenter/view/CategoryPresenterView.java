/*
 * View contract extending BaseView with a single method that receives a CategoryResult.
 */
package com.welvivio.dstmedicine.module.mine.presenter.view;

import com.welvivio.dstmedicine.common.base.BaseView;
import com.welvivio.dstmedicine.module.mine.bean.CategoryResult;

public interface CategoryPresenterView extends BaseView {

    public void getCategoryList(CategoryResult result);
}

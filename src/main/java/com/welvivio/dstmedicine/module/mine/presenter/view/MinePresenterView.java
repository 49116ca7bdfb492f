/*
 * View contract extending BaseView with a single method that receives a MyInfoResult.
 */
package com.welvivio.dstmedicine.module.mine.presenter.view;

import com.welvivio.dstmedicine.common.base.BaseView;
import com.welvivio.dstmedicine.module.mine.bean.MyInfoResult;

public interface MinePresenterView extends BaseView {

    public void getMyInfo(MyInfoResult result);
}

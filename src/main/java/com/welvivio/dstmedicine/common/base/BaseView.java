/*
 * Message, progress and empty-data callbacks a presenter can drive on its view.
 */
package com.welvivio.dstmedicine.common.base;

public interface BaseView {
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void showNotData();
}

/*
 * Callback receiving the URL of a tapped article span.
 */
package com.welvivio.dstmedicine.common.util;

public interface ArticleTagInterface {
    void clickedUrl(String url);
}

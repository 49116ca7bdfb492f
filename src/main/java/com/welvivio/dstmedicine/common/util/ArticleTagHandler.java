/*
 * Turns each <article>…</article> region in HTML passed to Html.fromHtml into a clickable span.
 * The opening and closing tags record text offsets in the output, and the closing tag attaches an
 * ArticleSpan whose click hands a URL to the ArticleTagInterface listener.
 */
package com.welvivio.dstmedicine.common.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class ArticleTagHandler implements Html.TagHandler{
    private ArticleTagInterface listener;

    private int startIndex = 0;
    private int stopIndex = 0;

    public ArticleTagHandler(ArticleTagInterface inter){
        listener = inter;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // Tag names are compared case-insensitively; other unknown tags are ignored.
        if(tag.toLowerCase().equals("article")){
            if(opening){
                startArticle(tag, output, xmlReader);
            }else{
                endArticle(tag, output, xmlReader);
            }
        }
    }

    public void startArticle(String article, Editable output, XMLReader xmlReader){
        // Only one start offset is kept, so a closing tag spans back to the most recent opening
        // tag.
        startIndex = output.length();
    }

    public void endArticle(String article, Editable output, XMLReader xmlReader){
        stopIndex = output.length();
        String url;
        // The URL depends only on where the region ends: a region ending at offset 60 gets the
        // first URL, one ending at 120 gets the second.
        if(stopIndex <= 71){
            url = "https://app.example/xieyi/xieyi.html";
        }else {
            url = "https://app.example/xieyi/yinsi.html";
        }
        output.setSpan(new ArticleSpan(url, listener), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    private class ArticleSpan extends ClickableSpan implements View.OnClickListener{

        private ArticleTagInterface listener;
        private String url;
        public ArticleSpan(){}

        public ArticleSpan(String url, ArticleTagInterface inter){
            this.url = url;
            listener = inter;
        }

        @Override
        public void onClick(View widget) {
            listener.clickedUrl(url);
        }
    }
}

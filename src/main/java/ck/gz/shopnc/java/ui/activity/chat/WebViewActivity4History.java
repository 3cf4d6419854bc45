/*
 * Shows the page of extra "url" under the fixed title 随访记录 instead of extra "name".
 */
package ck.gz.shopnc.java.ui.activity.chat;

import ck.gz.shopnc.java.ui.activity.ChainingActivity;

/**
 * 一次历史随访的详情页面（extra "url"）
 */
public class WebViewActivity4History extends ChainingActivity {

    @Override
    protected String getPageTitle() {
        return "随访记录";
    }
}

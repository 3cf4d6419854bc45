/*
 * Shows the page of extra "url" under the fixed title 随访配置 instead of extra "name".
 */
package ck.gz.shopnc.java.ui.activity.chat;

import ck.gz.shopnc.java.ui.activity.ChainingActivity;

/**
 * 随访配置页面（extra "url"）
 */
public class WebViewActivity3Extra extends ChainingActivity {

    @Override
    protected String getPageTitle() {
        return "随访配置";
    }
}

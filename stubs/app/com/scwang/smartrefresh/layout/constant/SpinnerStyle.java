/*
 * Replacement of SmartRefreshLayout's SpinnerStyle: how the header/footer moves. Only Translate
 * (it moves together with the content) is used, and it is the only behaviour implemented.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

/*
 * Stand-in for the WeChat SDK's BaseResp (the WeChat app is not rebuilt here): WeChat's answer,
 * with its error code (0 done, -2 cancelled by the user).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}

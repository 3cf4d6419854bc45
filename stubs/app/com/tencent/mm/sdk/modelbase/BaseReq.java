/*
 * Stand-in for the WeChat SDK's BaseReq (the WeChat app is not rebuilt here): a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}

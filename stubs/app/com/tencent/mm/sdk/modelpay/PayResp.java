/*
 * Stand-in for the WeChat SDK's PayResp (the WeChat payment service is not rebuilt here): the
 * answer to a PayReq, with the request's prepay id and extData.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}

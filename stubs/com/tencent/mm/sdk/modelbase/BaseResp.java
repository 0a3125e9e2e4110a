// Stand-in for the WeChat SDK (not served): an answer from WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}

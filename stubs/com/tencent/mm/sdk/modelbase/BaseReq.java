// Stand-in for the WeChat SDK (not served): a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

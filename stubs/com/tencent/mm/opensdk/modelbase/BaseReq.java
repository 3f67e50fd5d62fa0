// Stand-in for the WeChat open SDK (a sign-in and billing service): plain, no network.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

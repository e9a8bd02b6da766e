// Stand-in for the XY game SDK (sign-in, billing, reports), not rebuilt here.
package com.xy.common.xysdk.data;

public class XYUserInfo {
    public String id;
    public String token;
    public String loginTime;
}

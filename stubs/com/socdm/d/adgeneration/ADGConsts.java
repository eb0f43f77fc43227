/* Stand-in for Ad Generation's error codes. */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        EXCEED_LIMIT, NEED_CONNECTION
    }
}

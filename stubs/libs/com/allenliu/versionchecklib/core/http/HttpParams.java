// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): parameters of the version request.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}

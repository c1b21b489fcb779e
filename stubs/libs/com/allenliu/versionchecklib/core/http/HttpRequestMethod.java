// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served by any registry): HTTP method of the version request.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    POST
}

// Stand-in for Umeng Share (com.umeng.socialize, not served by any registry): the share/login platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    SINA,
    QQ
}

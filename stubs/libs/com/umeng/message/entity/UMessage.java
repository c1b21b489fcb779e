// Stand-in for the Umeng push SDK (see PushAgent): a pushed message.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}

package com.valbenex.ids;

/**
 * EventBus 事件，携带一个事件码。
 * 101 登录成功, 103 退出登录, 104 个人资料修改, 105 发布日志, 106 草稿变化, 107 比赛记录发布。
 * The subscribers read the same code as code, type or what, so all three hold it.
 */
public class MessageEvent {

    public final int code;
    public final int type;
    public final int what;

    public MessageEvent(int code) {
        this.code = code;
        this.type = code;
        this.what = code;
    }
}

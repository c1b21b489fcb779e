/*
 * Serializable record of one message: its UID, text, sender name, avatar, a long timestamp and the
 * ID of the related article.
 */
package com.valbenex.lovebird.data.model;

import java.io.Serializable;

public class MessageInfo implements Serializable{
	
	private static final long serialVersionUID = 7646272874514756196L;
	public String   messageUid     ;//     消息UID
	public String   messageContent ;//     消息内容
	public String   messageUsername;//     消息用户名字
	public long     dateline       ;//     时间
	public String   head           ;//     头像
	public String   tid            ;//     文章ID
	

}

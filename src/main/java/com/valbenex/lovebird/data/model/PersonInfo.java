package com.valbenex.lovebird.data.model;

import java.io.Serializable;

/**
 * Profile data. Most is/has fields are int flags, not booleans. follow and isFollow are separate
 * fields. isFollow is filled from avatar or article lists and uses 1 for yes, 0 for no. head holds
 * the background image and icon holds the avatar, so don't swap them.
 */
public class PersonInfo implements Serializable {

	/**
	 * Changing this ID makes profiles serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 5437888077376566809L;
	/**
	 * 二维码地址
	 */
	public String  QRcodeUrl        ;
	/**
	 * 关于我们
	 */
	public String  aboutUrl  ;
	/**
	 * 收藏阅读数
	 */
	public int     articleNum  ;
	/**
	 * 鸟种类数
	 */
	public int     birdspeciesNum        ;
	/**
	 * 生日
	 */
	public String  birthday           ;
	/**
	 * 城市
	 */
	public String  city                  ;
	/**
	 * 收藏数
	 */
	public int     collectionNum         ;
	public int     comment               ;
	/**
	 * 积分
	 */
	public int     credit                ;
	/**
	 * 粉丝数
	 */
	public int     fansNum               ;
	/**
	 * 反馈地址
	 */
	public String  feedbackUrl           ;
	/**
	 * 是否关注
	 */
	public int     follow;
	/**
	 * 是否关注 数据来源于头像列表/文章列表
	 1是
	 0否
	 */
	public int isFollow;
	/**
	 * 关注数
	 */
	public int     followNum             ;
	/**
	 * 足迹数
	 */
	public int     footPrintNum          ;
	/**
	 * 性别
	 */
	public String  gender                ;
	/**
	 * 管理组ID
	 */
	public String  gid                   ;
	/**
	 * 用户组
	 */
	public String  group                 ; //用户级别
	/**
	 * 是否有收藏
	 */
	public int     hasCollection         ;
	/**
	 * 是否有关注
	 */
	public int     hasFriends            ;
	/**
	 * 是否有消息
	 */
	public int     hasMessage            ;
	/**
	 * 背景图
	 */
	public String  head   ;
	/**
	 * 帮助地址
	 */
	public String  helpUrl                ;
	/**
	 * 荣誉称号
	 */
	public String  honor                 ;
	/**
	 * 头像
	 */
	public String  icon   ;//用户头像
	/**
	 * 是否有其他文章
	 */
	public int     isNewFollowArticle    ;
	/**
	 * 是否有其他消息
	 */
	public int     isNewMessage          ;
	/**
	 * 是否为VIP
	 */
	public int     isVIP                 ;
	/**
	 * 用户组
	 */
	public int     level       ; //用户级别
	/**
	 * 常驻地
	 */
	public String  location ;//所在地
	/**
	 * 手机号
	 */
	public String  mobile              ;
	/**
	 * 拍照鸟种数
	 */
	public int     photographNum         ;
	/**
	 * 省
	 */
	public String  province              ;
	/**
	 * QQ
	 */
	public String  qq                    ;
	/**
	 * 分享图片地址
	 */
	public String  shareImg              ;
	/**
	 * 分享简介
	 */
	public String  shareSummary          ;
	/**
	 * 分享名称
	 */
	public String  shareTitle            ;
	/**
	 * 分享链接
	 */
	public String  shareUrl              ;
	/**
	 * 签名
	 */
	public String  sign ;//签名
	/**
	 * 系统通知
	 */
	public int     system                ;
	/**
	 * 用户头衔
	 */
	public String  title  ;//用户头衔
	/**
	 * 用户年龄
	 */
	public String title2 ;//用户年龄
	/**
	 * 用户名字
	 */
	public String  username              ;
	/**
	 * 微信
	 */
	public String  wechat                ;
	/**
	 * 新浪微博
	 */
	public String  weibo                 ;

}

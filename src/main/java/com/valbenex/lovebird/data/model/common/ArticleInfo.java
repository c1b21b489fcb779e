package com.valbenex.lovebird.data.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson accepts subject or title for subject, and articleStatus or article_status for
 * articleStatus. articleStatus defaults to 0, normal. dateline is a boxed Long, so it stays null
 * when absent. Per the notes, isUp uses 0 for liked, the reverse of isCollection.
 */
public class ArticleInfo implements Serializable {

	private static final long serialVersionUID = -3491307728782958617L;

	/**
	 * 文章ID
	 */
	public String aid;
	/**
	 * 作者
	 */
	public String author;
	/**
	 * 作者ID
	 */
	public String authorid;
	/**
	 * 作者等级
	 */
	public int authorlv;
	/**
	 * 头像
	 */
	public String head;
	/**
	 * 文章标题
	 */
	@SerializedName(value = "subject", alternate = "title")
	public String subject;
	/**
	 * 显示图片数目
	 */
	public int    show_picsum;
	/**
	 * 显示文章状态 0000：普通 2,3,4：自荐 5：首页推荐
	 */
	public int    isRecommend;
	/**
	 * 回复数目
	 */
	public int    commentNum;
	/**
	 * 点赞数目
	 */
	public int    upNum;
	/**
	 * 图片地址
	 */
	public String img;
	/**
	 * 图片宽度
	 */
	public int    imgWidth;
	/**
	 * 图片高度
	 * 1024/width * height
	 */
	public int    imgHeight;
	/**
	 * 文章创建的时间戳
	 */
	public Long   dateline;
	/**
	 * 是否赞过  0:已赞 1：未赞
	 */
	public int    isUp;
	/**
	 * 是否收藏过 0:否 1:是
	 */
	public int    isCollection;
	/**
	 * 是否关注
	 */
	public int    isFollow;
	/**
	 * 文章状态 0正常 1全站隐藏 27公司回收站
	 */
	@SerializedName(value = "articleStatus", alternate = "article_status")
	public int    articleStatus = 0;
	/**
	 * 图片数目
	 */
	public int    picsum;
	/**
	 * Web页面
	 */
	public String webView;
	/**
	 * 分享标题
	 */
	public String shareTitle;
	/**
	 * 分享内容
	 */
	public String shareSummary;
	/**
	 * 分享图片
	 */
	public String shareImg;
	/**
	 * 分享连接
	 */
	public String shareUrl;
	/**
	 * 鸟种列表
	 */
	public BirdInfo birdInfo;
	/**
	 * 点赞列表
	 */
	public List<CommonUserInfo> upUser;
	/**
	 * 文章摘要
	 */
	public String summary;
	/**
	 * span标记列表
	 */
	public List<TagInfo> tag;
	/**
	 * 文章ID
	 */
	public String tid;
	/**
	 * 文章ID
	 */
	public String pid;
	
	public String imgUrl;

}

/*
 * Serializable snapshot of an article for editing. It holds author and avatar, cover image with
 * size, title, publish and observation times as longs, and sort and status codes. It also holds
 * BirdInfoRequest bird entries, environment ID and name, latitude and longitude as doubles,
 * locale, and the body as ArticleBodyInfo sections.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class ArticleEditResponse implements Serializable {

	private static final long serialVersionUID = -1304323725345691728L;
	/**
	 * 作者
	 */
	public String             author;
	/**
	 * 作者ID
	 */
	public String             authorid;
	/**
	 * 作者头像
	 */
	public String             authorHead;
	/**
	 * 展示图
	 */
	public String             coverImgUrl;
	/**
	 * 图片宽
	 */
	public int                coverImglWidth;
	/**
	 * 图片高
	 */
	public int                coverImgHeight;
	/**
	 * 标题
	 */
	public String             title;
	/**
	 * 发布记录
	 */
	public long               publishTime;
	/**
	 * 观测时间
	 */
	public long               observeTime;
	/**
	 * 是否有排序
	 * 0：无排序
	 * 1：有
	 */
	public int                isSort;
	/**
	 * 状态
	 */
	public int                status;
	/**
	 * 鸟种信息
	 */
	public List<BirdInfoRequest>         birdInfo;
	/**
	 * 生活习惯
	 */
	public String             environmentId;
	/**
	 * 生活习惯
	 */
	public String             environment;

	/**
	 * 定位坐标
	 */
	public double             lat;
	/**
	 * 定位坐标
	 */
	public double             lng;
	/**
	 * 定位城市
	 */
	public String             locale;
	/**
	 * 帖子内容
	 */
	public List<ArticleBodyInfo> articleBody;

}

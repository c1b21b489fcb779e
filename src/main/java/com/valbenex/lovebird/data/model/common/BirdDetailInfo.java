/*
 * Full species profile: names, observation and distribution notes, habits, taxonomy, protection
 * levels under three schemes, description, color, class and explanatory text, plus share fields.
 * Media comes as lists of the nested Img, Song and Video types. The region map and hand-drawn
 * images each carry their own height and width.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BirdDetailInfo implements Serializable {

	private static final long  serialVersionUID = 5068845500556854178L;

	public String              name;
	/**
	 * 拉丁名
	 */
	public String              name_latin;
	/**
	 * 别名
	 */
	public String              alias;
	/**
	 * 自然拼写
	 */
	public String              pinyin;
	/**
	 * 观察
	 */
	public String              obs_times;
	/**
	 * 地理分布
	 */
	public String              dis_range;
	/**
	 * 中国居留类型
	 */
	public String              dis_status;
	/**
	 * 东亚居留类型
	 */
	public String              dis_status_china;
	/**
	 * 生活习性
	 */
	public String              habit;
	/**
	 * 鸟种属
	 */
	public String              bi_property;
	/**
	 * 鸟种类
	 */
	public String              po_ch_property;
	/**
	 * 保护级别
	 */
	public String              protect_china;
	/**
	 * 保护级别Cites
	 */
	public String              protect_cites;
	/**
	 * 保护级别Iucn
	 */
	public String              protect_iucn;
	/**
	 * 鸟种描述
	 */
	public String              describe;
	/**
	 * 图片
	 */
	public List<Img>           img;
	/**
	 * 音乐描述
	 */
	public String              song_describe;
	public String              bird_class;
	/**
	 * 色彩
	 */
	public String              color;
	/**
	 * 分布图
	 */
	public String              region_img;
	/**
	 * 手绘图
	 */
	public String              hand_drawing_img;
	/**
	 * 分布图高度
	 */
	public int              region_img_height;
	/**
	 * 分布图宽度
	 */
	public int              region_img_width;
	/**
	 * 手绘图高度
	 */
	public int              hand_drawing_height;
	/**
	 * 手绘图宽度
	 */
	public int              hand_drawing_width;
	/**
	 * 歌曲列表
	 */
	public ArrayList<Song>     song;
	/**
	 * 视频列表
	 */
	public ArrayList<Video>    video;
	/**
	 * 解释说明
	 */
	public String              explain;
	/**
	 * 状态信息
	 */
	public String              msg;
	/**
	 * 分享图片
	 */
	public String              shareImg;
	/**
	 * 分享内容
	 */
	public String              shareSummary;
	/**
	 * 分享Tittle
	 */
	public String              shareTitle;
	/**
	 * 分享Url
	 */
	public String              shareUrl;

	/**
	 * Photo with author, URL and a property string; as a non-static inner class, creating one with
	 * new needs an enclosing BirdDetailInfo instance.
	 */
	public class Img implements Serializable {
		private static final long serialVersionUID = 1142888376545324659L;
		/**
		 * 作者信息
		 */
		public String  author;
		/**
		 * 图片信息
		 */
		public String  img_url;
		/**
		 * 性别
		 */
		public String  property;

	}

	/**
	 * Audio clip with author, length text, URL and vid; also a non-static inner class.
	 */
	public class Song implements Serializable {
		private static final long serialVersionUID = -7988390192067703043L;
		/**
		 * 作者信息
		 */
		public String             author;
		/**
		 * 音乐时间
		 */
		public String             playback_length;
		/**
		 * 音乐Url
		 */
		public String             song_url;
		/**
		 * 音乐id
		 */
		public String             vid;
		
		/**
		 * Plain int with no initializer, so it reads 0 until assigned.
		 */
		public int progress;
		
		/**
		 * Null until assigned; nothing in this class fills it.
		 */
		public String curTime;

	}

	/**
	 * Video clip with author, length text, cover image URL and video URL; also a non-static inner
	 * class.
	 */
	public class Video implements Serializable {
		private static final long serialVersionUID = -2708693947848104952L;
		/**
		 * 作者
		 */
		public String             author;
		/**
		 * 视频长短
		 */
		public String             playback_length;
		/**
		 * 视频图片
		 */
		public String             video_imgUrl;
		/**
		 * 视频url
		 */
		public String             video_url;

	}

}

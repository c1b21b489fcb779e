package com.valbenex.lovebird.data.model.common;

/**
 * One block of an article body, text or image. The shared body fields come from
 * BaseArticleDetailBodyInfo; csp_code ties an image to a bird, and isNewAid marks an image
 * uploaded in this edit.
 */
public class PostInfo extends BaseArticleDetailBodyInfo {

	private static final long serialVersionUID = -1628680024061062390L;
	/**
	 * 帖子ID
	 */
	public String tid;
	/**
	 * 鸟种编码
	 */
	public String csp_code;
	/**
	 * 1：本次新上传的图片
	 */
	public int isNewAid;

}

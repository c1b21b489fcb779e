/*
 * Shows the detail page of one bird-watching article, found by articleId. getBirdDetail loads the
 * article, and updateArticleUI fills the header and builds the body from the article's post
 * entries as images, labels and text. Only after that load do the comment, up and related-article
 * requests start. The response is kept in articleDetailBirdResponse and the body in postBody;
 * follow, forwardArticle, getAuthorId and toBrowsePhotos read them and do nothing useful until the
 * load has succeeded. onActivityResult handles two child screens: the photo browser, which can
 * open comment input, and match selection, which calls joinMatch.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.ArticleLabelView;
import com.valbenex.common.widget.ArticleOperationDialog;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ArticleDetailBirdInfo;
import com.valbenex.lovebird.data.model.common.BirdArticleDetailResponse;
import com.valbenex.lovebird.data.model.common.CommentResponseInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.PostInfo;
import com.valbenex.lovebird.data.model.common.WorkImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ArticleBirdDetailActivity extends BaseDetailActivity implements View.OnClickListener {
	/**
	 * Request code for SelectMatchActivity; onActivityResult reads "extra_match_id" from its
	 * result and passes it to joinMatch.
	 */
	private static final int REQUEST_CODE_MATCH = 1001;
	/**
	 * Holds the last loaded detail and is null until getBirdDetail succeeds; follow later changes
	 * its isFollow in place.
	 */
	BirdArticleDetailResponse articleDetailBirdResponse;
	/**
	 * Wraps the bird, location, date and environment rows, which updateArticleUI shows only when
	 * the article lists birds.
	 */
	private LinearLayout birdLL;
	private TextView birdTV;
	private TextView locationTV;
	private TextView environmentTV;
	private TextView dateTV;
	private ArticleLabelView articleLabelView;
	/**
	 * 文章内容
	 */
	private List<PostInfo> postBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getTitleString() {
		return "日志详情";
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.layout.header_bird_article_detail;
	}

	@Override
	protected void setListener() {
		super.setListener();
		//关注
		followBtn.setOnClickListener(this);
	}


	@Override
	protected View initHeader() {
		View headerView = super.initHeader();

		birdLL = (LinearLayout) headerView.findViewById(R.id.article_detail_bird_ll);
		birdTV = (TextView) headerView.findViewById(R.id.article_detail_bird);
		locationTV = (TextView) headerView.findViewById(R.id.article_detail_location);
		dateTV = (TextView) headerView.findViewById(R.id.article_detail_date);
		environmentTV = (TextView) headerView.findViewById(R.id.article_detail_environment);
		articleLabelView = (ArticleLabelView) headerView.findViewById(R.id.article_detail_label);
		// 全部评论
		commentNumTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArticleBirdDetailActivity.this, BirdArticleCommentListActivity.class).putExtra("article_id", articleId));
			}
		});
		return headerView;
	}

	/**
	 * 获取文章详情
	 */
	@Override
	protected void getBirdDetail() {
		// The dialog is closed in both callbacks; on success the follow-up requests run even when
		// the response is null, so the lists still load.
		showLoadDialog();
		RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdArticleDetail(articleId),this).subscribe(
				new RetrofitUtil.CustomSubscriber<BirdArticleDetailResponse>() {
					@Override
					public void onFailure(int error, String errMsg) {
						hideLoadDialog();
						showMiddleToast(errMsg);
					}

					@Override
					public void onResponse(BirdArticleDetailResponse response) {
						hideLoadDialog();
						if (response != null) {
							articleDetailBirdResponse = response;
							updateArticleUI(response);
						}
						// These requests start only after the detail arrives, and
						// checkNeedCommentWhenStart runs last.
						getCommentList();
						getUpList();
						getArticleList();
						//检查是否需要评论
						checkNeedCommentWhenStart();
					}
				});
	}

	/**
	 * 获取评论
	 */
	@Override
	protected void getCommentList() {
		// Paging uses commentListPage, which rises by one only when a page has entries. For
		// example, page 1 with comments is added with the flag true and the page becomes 2; an
		// empty page 2 then hides the load-more button and shows the no-more text, and the page
		// stays 2.
		RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdArticleCommentList(commentListPage, articleId),this).subscribe(
				new RetrofitUtil.CustomSubscriber<CommentResponseInfo>() {
					@Override
					public void onFailure(int error, String errMsg) {
						hideLoadDialog();
						showMiddleToast(errMsg);
					}

					@Override
					public void onResponse(CommentResponseInfo result) {
						hideLoadDialog();
						if (result != null && result.commentList != null && !result.commentList.isEmpty()) {
							addCommentListData(result.commentList, commentListPage == 1);
							commentListPage++;
							commentListStatusFL.setVisibility(View.VISIBLE);
							commentListLoadMoreBtn.setVisibility(View.VISIBLE);
							commentListNoMoreTV.setVisibility(View.GONE);

						} else {
							commentListStatusFL.setVisibility(View.VISIBLE);
							commentListLoadMoreBtn.setVisibility(View.GONE);
							commentListNoMoreTV.setVisibility(View.VISIBLE);
						}
					}
				});
	}


	/**
	 * The tid used by the base class is the article id.
	 */
	@Override
	protected String getTid() {
		return articleId;
	}

	@Override
	protected Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getUpListObservable() {
		return DataController.getNetworkService().getBirdArticleUpList(articleId);
	}

	/**
	 * 删除日志
	 */
	final void delBirdArticle() {
		// On success the page closes with finish; on failure it stays open with the error shown.
		showLoadDialog();
		RetrofitUtil.applySchedulers(DataController.getNetworkService().delBirdArticle(articleId),this).subscribe(
				new RetrofitUtil.CustomSubscriber<Object>() {
					@Override
					public void onFailure(int error, String errMsg) {
						hideLoadDialog();
						showMiddleToast(errMsg);
					}

					@Override
					public void onResponse(Object result) {
						hideLoadDialog();
						showToast("删除成功");
						finish();
					}
				});
	}

	/**
	 * Sends this article id with the chosen match id; success only shows a toast and changes
	 * nothing on screen.
	 */
	private void joinMatch(String matchId) {
		showLoadDialog();
		RetrofitUtil.applySchedulers(DataController.getNetworkService().joinMatch(articleId,matchId),this).subscribe(
				new RetrofitUtil.CustomSubscriber<Object>() {
			@Override
			public void onFailure(int error, String errMsg) {
				hideLoadDialog();
				showMiddleToast(errMsg);
			}

			@Override
			public void onResponse(Object response) {
				hideLoadDialog();
				showToast("参赛成功");
			}
		});
	}

	/**
	 * 更新页面布局
	 *
	 * @param response
	 */
	final void updateArticleUI(final BirdArticleDetailResponse response) {
		if (response != null) {
			// The operation menu is added only when the signed-in user's id equals the author id;
			// an empty author id never matches.
			if (!TextUtils.isEmpty(response.authorid) && response.authorid.equals(UserInfo.getUserId())) {
				setRightTxt("操作", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ArticleOperationDialog.ArticleOperationDialogBuilder().create(ArticleBirdDetailActivity.this)
								.setListener(new ArticleOperationDialog.OnArticleOperationListener() {
									@Override
									public void onArticleOperationClick(int action) {
										// Action codes: 1 edit, 2 delete after confirmation, 3
										// pick a match whose result returns through
										// onActivityResult, 4 share; any other code is ignored.
										switch (action){
											case 1://编辑
												startActivity(new Intent(ArticleBirdDetailActivity.this, ArticleEditActivity.class)
														.putExtra("article_id",articleId));
												break;
											case 2://删除
												showDialog(null, "确定要删除吗？",new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														delBirdArticle();
													}
												},null, "确定", "取消");
												break;
											case 3://参赛
												startActivityForResult(new Intent(ArticleBirdDetailActivity.this, SelectMatchActivity.class), REQUEST_CODE_MATCH);
												break;
											case 4://转发
												forwardArticle();
												break;
											default:
												break;
										}
									}
								}).show();
					}
				});
			}
			// These are kept so that toBrowsePhotos can fill in author data for images that lack
			// it.
			postBody = response.postBody;
			authorHead = response.authorHead;
			authorName = response.author;
			authorId = response.authorid;
			if (!TextUtils.isEmpty(response.coverImgUrl)) {
				// The cover height keeps the image's aspect ratio at screen width. For example, a
				// 1080 px screen and an 800×600 cover give 1080*600/800 = 810. The check for
				// values above zero avoids dividing by zero.
				if (response.coverImgHeight > 0 && response.coverImgWidth > 0) {
					ViewGroup.LayoutParams layoutParams = coverIV.getLayoutParams();
					layoutParams.height = CommonUtils.getScreenWidth(this) * response.coverImgHeight / response.coverImgWidth;
					coverIV.setLayoutParams(layoutParams);
				}
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(response.coverImgUrl, coverIV, ImageOptions.coverOptions);
				// The view count is shown only with a cover; without a cover both views are
				// hidden.
				browseNumTV.setText(String.valueOf(response.viewNum));
			} else {
				coverIV.setVisibility(View.GONE);
				browseNumTV.setVisibility(View.GONE);
			}
			titleTV.setText(!TextUtils.isEmpty(response.title) ? response.title : "标题");
			titleTV.setVisibility(View.VISIBLE);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(response.authorHead, authorHeadIV, ImageOptions.avatarOptions);
			authorNameTV.setText(response.author);
			articleTimeTV.setText(CommonUtils.formatTimeAgo(response.publishTime));
			if (response.birdInfo != null && !response.birdInfo.isEmpty()) {
				birdLL.setVisibility(View.VISIBLE);
				for (ArticleDetailBirdInfo info: response.birdInfo) {
					// Each bird entry becomes genus + num + two spaces. For example, "Egret" and 2
					// give "Egret2  ": positions 0–5 are green, 5–8 are at 70% size, and the whole
					// text opens BirdDetailActivity with the entry's csp_code.
					SpannableString span = new SpannableString(info.genus + info.num+"  ");

					span.setSpan(new ForegroundColorSpan(Color.parseColor("#7faf41")), 0, info.genus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new RelativeSizeSpan(0.7f), info.genus.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							startActivity(new Intent(ArticleBirdDetailActivity.this, BirdDetailActivity.class) .putExtra("bird_code", info.csp_code));
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}
					},0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The entries are appended one after another into the same TextView.
					birdTV.append(span);
				}
				// Without LinkMovementMethod, the ClickableSpan would get no taps.
				birdTV.setMovementMethod(LinkMovementMethod.getInstance());
				// Location, date and environment are filled only inside the bird branch, so an
				// article with no birds leaves them blank.
				locationTV.setText(response.locale);
				dateTV.setText(CommonUtils.formatDateFromSeconds(response.observeTime));
				environmentTV.setText(response.environment);
			}
			// isFollow equal to 1 means following; any other value shows the "+关注" state.
			followBtn.setSelected(response.isFollow == 1);
			followBtn.setText(response.isFollow == 1? "已关注": "+关注");
			authorHeadIV.setOnClickListener(this);
			updateBodyUI(response.postBody);
			updateAdInfo(response.adArticle);
			updateExtendInfo(response.extendArticle);
			// This reads the field, which getBirdDetail assigns before calling this method.
			articleLabelView.showLabels(articleDetailBirdResponse.tagInfo,null);
			commentNumTV.setText(getString(R.string.article_detail_comment_num, response.commentNum));
			upNumTV.setText(getString(R.string.article_detail_up_num, response.upNum));
			updateBottomActionView(response);
		}

	}

	/**
	 * 正文
	 *
	 * @param postBody
	 */
	private void updateBodyUI(List<PostInfo> postBody) {
		// Entries are added in list order: isImg == 1 gives an image plus a label when imgTag is
		// set, and anything else becomes text. An empty or null body hides the container.
		if (postBody == null || postBody.isEmpty()) {
			articleMainLL.setVisibility(View.GONE);
		} else {
			for (final PostInfo info : postBody) {
				if (info.isImg == 1) {
					addImageView(info);

					if (!TextUtils.isEmpty(info.imgTag)) {
						addLabelView(info);
					}
				} else {
					addTextView(articleMainLL, info);

				}
			}
		}
	}


	/**
	 * Builds one body image at imageWidth. Clicks open the photo browser at this image's aid.
	 */
	private void addImageView(final PostInfo info) {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.imgUrl, imageView, ImageOptions.contentImageOptions);
		// getLayoutParams is read only after addView, because a view without a parent has none.
		// The cast needs the parent's params to be margin params.
		articleMainLL.addView(imageView);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
		params.width = imageWidth;
		if (info.imgWidth > 0) {
			// The height keeps the aspect ratio; for example, imageWidth 1000 and a 400×300 image
			// give 750. With imgWidth 0 the height is left as the parent set it.
			params.height = imageWidth * info.imgHeight / info.imgWidth;
		}
		params.setMargins(commonMarginLeftRight, commonMarginTop, commonMarginLeftRight, 0);
		imageView.setLayoutParams(params);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBrowsePhotos(info.aid);
			}
		});
	}

	/**
	 * The tag text goes right after its image; tapping it opens the bird detail for the entry's
	 * csp_code.
	 */
	private void addLabelView(final PostInfo info) {
		TextView textView = new TextView(this);
		textView.setText(info.imgTag);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextSize(12);
		textView.setBackgroundResource(R.drawable.bg_label);
		textView.setTextColor(Color.parseColor("#7FAF41"));
		// Padding is 10 dp left and right and 3 dp top and bottom, converted to pixels.
		textView.setPadding(CommonUtils.dp2px(this, 10), CommonUtils.dp2px(this, 3), CommonUtils.dp2px(this,10), CommonUtils.dp2px(this,3));
		articleMainLL.addView(textView);

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
		params.setMargins(0, commonMarginTop, commonMarginLeftRight, 0);
		textView.setLayoutParams(params);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArticleBirdDetailActivity.this, BirdDetailActivity.class) .putExtra("bird_code", info.csp_code));
			}
		});
	}

	@Override
	protected String getAuthorId() {
		// Null until the detail has loaded.
		return articleDetailBirdResponse != null ? articleDetailBirdResponse.authorid : null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the follow button is handled here; every click first goes through super.onClick.
		switch (v.getId()) {
			case R.id.user_follow_tv:
				follow();
				break;
			default:
				break;
		}

	}

	/**
	 * 关注好友
	 */
	private void follow() {
		// Does nothing before the detail loads. On success it shows the first hint's message if
		// there is one, then flips isFollow between 1 and 0 locally without fetching it again.
		if (articleDetailBirdResponse != null) {
			RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(articleDetailBirdResponse.authorid)).subscribe(
					new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
						@Override
						public void onFailure(int error, String errMsg) {
							showToast(errMsg);
						}

						@Override
						public void onResponse(List<HintInfo> responseList) {
							if (responseList != null && !responseList.isEmpty() &&
								!TextUtils.isEmpty(responseList.get(0).showMessage)) {
								showToast(responseList.get(0).showMessage);
							}
							//取反
							articleDetailBirdResponse.isFollow = 1 - articleDetailBirdResponse.isFollow;
							//改变关注图标字体颜色
							followBtn.setSelected(articleDetailBirdResponse.isFollow == 1);
							followBtn.setText(articleDetailBirdResponse.isFollow == 1 ?"已关注":"关注");
						}
					});
		}
	}

	/**
	 * 转发日志
	 */
	@Override
	protected void forwardArticle() {
		// Does nothing before the detail loads; the share data all comes from the response.
		if (articleDetailBirdResponse != null) {
			ShareHelper.shareWebPage(this, articleDetailBirdResponse.shareUrl, articleDetailBirdResponse.shareImg, articleDetailBirdResponse.shareTitle, articleDetailBirdResponse.shareSummary);
		}
	}

	/**
	 * 浏览大图
	 */
	final void toBrowsePhotos(String imageId) {
		// Collects only the image entries, in body order. Images with no author id take the
		// article's author name, id and head image saved by updateArticleUI.
		if (postBody != null && !postBody.isEmpty()) {
			ArrayList<WorkImageInfo> list = new ArrayList<>();
			for (PostInfo postInfo : postBody) {
				if (postInfo.isImg == 1) {
					WorkImageInfo info = new WorkImageInfo(postInfo);
					if (TextUtils.isEmpty(info.authorid)) {
						info.author = authorName;
						info.authorid = authorId;
						info.head = authorHead;
					}
					list.add(info);
				}
			}
			if (!list.isEmpty()) {
				// The start index defaults to 0 when no aid matches; if several match, the last
				// one wins.
				int imageIndex = 0;
				for (int i = 0; i < list.size(); i++) {
					WorkImageInfo info = list.get(i);
					if (!TextUtils.isEmpty(info.aid) && info.aid.equals(imageId)) {
						imageIndex = i;
					}
				}
				// Returning RESULT_OK from this request makes onActivityResult open the
				// comment input.
				startActivityForResult(new Intent(ArticleBirdDetailActivity.this, PhotoBrowseActivity.class)
						.putExtra("extra_image_list", list)
						.putExtra("extra_image_index", imageIndex)
						.putExtra("extra_from_article", true), REQUEST_CODE_COMMENT);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_COMMENT: {
					// Waits 500 ms after returning, then opens comment input unless the activity
					// is finishing.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isFinishing()) {
								startComment();
							}
						}
					},500);
				}
				break;
				case REQUEST_CODE_MATCH://添加到参赛作品
					// The match id comes from SelectMatchActivity's result intent.
					String matchId = data.getStringExtra("extra_match_id");
					joinMatch(matchId);
					break;
			}
		}
	}
}

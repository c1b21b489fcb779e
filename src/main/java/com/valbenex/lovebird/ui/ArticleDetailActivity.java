/*
 * Shows one article in the detail screen of BaseDetailActivity, filling its header from the
 * article detail response and building the body as a sequence of image and text views.
 * getBirdDetail loads the detail first. Only after a reply, even one with a null body, does it
 * fetch comments, the up list and related articles and call checkNeedCommentWhenStart; a failure
 * stops there. The response is kept for the author id and sharing, and its body blocks are kept
 * for the photo browser. Tapping a body image opens that browser for a result, and a RESULT_OK
 * return starts commenting after a delay.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.util.ArticleEditorUtil;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ArticleDetailArticleInfo;
import com.valbenex.lovebird.data.model.common.ArticleDetailResponse;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.WorkImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @描述 文章正文显示
 */

public class ArticleDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    private TextView editorTV;
    private TextView authorTV;
    private TextView sourceTV;
    private FrameLayout authorFL;
    /**
     * Body blocks of the latest response, read by toBrowsePhotos. It stays null until a detail has
     * loaded.
     */
    public List<ArticleDetailArticleInfo> articleInfoList;
    /**
     * Null until a detail response arrives. getAuthorId and forwardArticle check it and do nothing
     * with it before then.
     */
    ArticleDetailResponse articleDetailBirdResponse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitleString() {
        return "文章详情";
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_article_detail;
    }

    @Override
    protected View initHeader() {
        View header = super.initHeader();
        // The ids below are looked up in the header view returned by the base class, so these
        // fields are set only once initHeader has run.
        editorTV = (TextView) header.findViewById(R.id.article_detail_editor);
        authorTV = (TextView) header.findViewById(R.id.article_detail_author);
        authorFL = (FrameLayout) header.findViewById(R.id.article_detail_author_fl);
        sourceTV = (TextView) header.findViewById(R.id.article_detail_source);
        // 全部评论
        commentNumTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key must match the "article_id" read in
                // ArticleCommentListActivity.setData, which finishes at once if the value is
                // empty.
                startActivity(new Intent(ArticleDetailActivity.this, ArticleCommentListActivity.class).putExtra("article_id", articleId));
            }
        });
        return header;
    }

    @Override
    protected void getBirdDetail() {
        // The dialog is hidden again in both the success and failure callbacks.
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleDetail(articleId), this).subscribe(new RetrofitUtil.CustomSubscriber<ArticleDetailResponse>() {
            @Override
            public void onResponse(ArticleDetailResponse article) {
                hideLoadDialog();
                if (article != null) {
                    articleDetailBirdResponse = article;
                    updateArticleUI(article);
                }
                // These follow-up loads run after any successful reply, even when the article body
                // was null, but not after a failure.
                getCommentList();
                getUpList();
                getArticleList();
                checkNeedCommentWhenStart();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showMiddleToast(msg);
            }
        });
    }

    @Override
    protected void getCommentList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleCommentList(commentListPage, articleId), this).subscribe(new RetrofitUtil.CustomSubscriber<List<CommentInfo>>() {
            @Override
            public void onResponse(List<CommentInfo> commentInfos) {
                hideLoadDialog();
                if (commentInfos != null && !commentInfos.isEmpty()) {
                    // The flag is true only on the first comment page. commentListPage advances
                    // only after a non-empty page.
                    addCommentListData(commentInfos, commentListPage == 1);
                    commentListPage++;
                    commentListStatusFL.setVisibility(View.VISIBLE);
                    commentListLoadMoreBtn.setVisibility(View.VISIBLE);
                    commentListNoMoreTV.setVisibility(View.GONE);
                } else {
                    // A null or empty page swaps the load-more button for the no-more text and
                    // leaves commentListPage unchanged.
                    commentListStatusFL.setVisibility(View.VISIBLE);
                    commentListLoadMoreBtn.setVisibility(View.GONE);
                    commentListNoMoreTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showMiddleToast(msg);
            }
        });
    }

    @Override
    protected String getAid() {
        return articleId;
    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getUpListObservable() {
        return DataController.getNetworkService().getArticleUpList(articleId);
    }

    final void updateArticleUI(final ArticleDetailResponse article) {
        if (article != null) {
            // The operation button appears only when the logged-in user's id equals the article's
            // editor id. An empty editorid never matches.
            if (!TextUtils.isEmpty(article.editorid)&&article.editorid.equals(UserInfo.getUserId())){  //编辑作者才能显示编辑
                setRightTxt("操作", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleEditorUtil.openWebView(ArticleDetailActivity.this, article.editWebVIew);
                    }
                });
            }
            articleInfoList = article.articleList;
            authorHead = article.head;
            authorName = article.author;
            authorId = article.authorid;
            if (TextUtils.isEmpty(article.coverImgUrl)) {
                coverIV.setVisibility(View.GONE);
                browseNumTV.setVisibility(View.GONE);
            } else {
                if (article.coverImgHeight > 0 && article.coverImgWidth > 0) {
                    ViewGroup.LayoutParams layoutParams = coverIV.getLayoutParams();
                    // Scales the cover height to the full screen width while keeping its aspect
                    // ratio. For example, a 600x400 cover on a 1080-wide screen gives 400*1080/600
                    // = 720. Multiplying before dividing keeps integer precision, and the step is
                    // skipped when either size is zero.
                    layoutParams.height = article.coverImgHeight * CommonUtils.getScreenWidth(this) / article.coverImgWidth;
                    coverIV.setLayoutParams(layoutParams);
                }
                ImageLoader.getInstance().displayImage(article.coverImgUrl, coverIV, ImageOptions.coverImageOptions);
                browseNumTV.setText(String.valueOf(article.viewNum));
            }
            // A missing title falls back to a placeholder instead of leaving the view empty.
            titleTV.setText(TextUtils.isEmpty(article.title) ? "标题" : article.title);
            titleTV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(article.head, authorHeadIV, ImageOptions.avatarOptions);
            authorNameTV.setText(article.author);
            articleTimeTV.setText(CommonUtils.formatTimeAgoFromString(article.dateline));
            // The editor and original-author line is shown only when the article has an original
            // author. The source line below is always set.
            if (TextUtils.isEmpty(article.original)) {
                authorFL.setVisibility(View.GONE);
            } else {
                authorFL.setVisibility(View.VISIBLE);
                editorTV.setText(getString(R.string.article_detail_editor, article.editor));
                authorTV.setText(getString(R.string.article_detail_author, article.original));
            }
            sourceTV.setText(getString(R.string.article_detail_source, article.from));
            // Only isFollow == 1 counts as followed; any other value shows the unfollowed state.
            followBtn.setSelected(article.isFollow == 1);
            followBtn.setText(article.isFollow == 1 ? "已关注" : "关注");
            authorHeadIV.setOnClickListener(this);
            // Body blocks are appended to articleMainLL in list order.
            updateBodyUI(article.articleList);
            updateAdInfo(article.adArticle);
            updateExtendInfo(article.extendArticle);
            commentNumTV.setText(getString(R.string.article_detail_comment_num, article.commentNum));
            upNumTV.setText(getString(R.string.article_detail_up_num, article.upNum));
            updateBottomActionView(article);
        }
    }

    private void updateBodyUI(List<ArticleDetailArticleInfo> infoList) {
        // A null list hides the body container. An empty list leaves it visible with no children.
        if (infoList == null)
            articleMainLL.setVisibility(View.GONE);
        else {
            for (final ArticleDetailArticleInfo info : infoList) {
                // isImg == 1 selects an image view; any other value becomes a text block.
                if (info.isImg == 1) {
                    addImageView(info);
                } else
                    addTextView(articleMainLL, info);
            }
        }
    }

    private void addImageView(final ArticleDetailArticleInfo info) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(info.imgUrl, imageView, ImageOptions.contentImageOptions);
        // Adding the view first gives it the parent's default layout params. Before addView,
        // getLayoutParams returns null, so the cast and edits below depend on this order.
        articleMainLL.addView(imageView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        // Height follows the image's aspect ratio at imageWidth. For example, imageWidth 1000 with
        // an 800x600 image gives 1000*600/800 = 750. With imgWidth 0 the default height is kept,
        // which avoids dividing by zero.
        if (info.imgWidth > 0)
            layoutParams.height = imageWidth * info.imgHeight / info.imgWidth;
        layoutParams.setMargins(commonMarginLeftRight, commonMarginTop, commonMarginLeftRight, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video blocks open the player with their video URL. Other images open the photo
                // browser positioned at this image.
                if (info.isVideo == 1) {
                    startActivity(new Intent(ArticleDetailActivity.this, VideoPlayActivity.class)
                            .putExtra("extra_video_url", info.videoUrl));
                } else
                    toBrowsePhotos(info.imgUrl);
            }
        });
    }

    @Override
    protected String getAuthorId() {
        // Returns null until the detail has loaded.
        return articleDetailBirdResponse != null ? articleDetailBirdResponse.authorid : null;
    }

    @Override
    protected void forwardArticle() {
        if (articleDetailBirdResponse != null)
            ShareHelper.shareWebPage(this, articleDetailBirdResponse.shareUrl, articleDetailBirdResponse.shareImg, articleDetailBirdResponse.shareTitle, articleDetailBirdResponse.shareSummary);
    }

    final void toBrowsePhotos(String url) {
        // With no body loaded there is nothing to browse, so the tap is ignored.
        if (articleInfoList == null || articleInfoList.isEmpty())
            return;
        ArrayList<WorkImageInfo> workImageList = new ArrayList<>();
        for (ArticleDetailArticleInfo info : articleInfoList) {
            if (info.isImg == 1) {
                WorkImageInfo imageInfo = new WorkImageInfo(info);
                // Images with no author of their own take the article's author name, id and head,
                // so the browser can show who posted them.
                if (TextUtils.isEmpty(imageInfo.authorid)) {
                    imageInfo.author = authorName;
                    imageInfo.authorid = authorId;
                    imageInfo.head = authorHead;
                }
                workImageList.add(imageInfo);
            }
        }
        if (workImageList.isEmpty()){
            return;
        }
        // Index of the tapped image among image blocks only, since text blocks are skipped. For
        // example, if the third block is the second image, the index is 1. It stays 0 when no URL
        // matches, and with duplicate URLs the last match wins.
        int currentIndex = 0;
        for (int i = 0; i < workImageList.size(); i++) {
            WorkImageInfo info = workImageList.get(i);
            if (!TextUtils.isEmpty(info.imgUrl)&&info.imgUrl.equals(url))
                currentIndex = i;
        }
        // REQUEST_CODE_COMMENT is matched in onActivityResult.
        startActivityForResult(new Intent(this, PhotoBrowseActivity.class)
                .putExtra("extra_image_list", workImageList)
                .putExtra("extra_image_index", currentIndex)
                .putExtra("extra_from_article", true)// 区分查看的是文章图片
                , REQUEST_CODE_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are acted on; a cancelled browser changes nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_COMMENT:
                // startComment runs 500 ms later, and the isFinishing check skips it if the
                // activity is closing by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            startComment();
                        }
                    }
                }, 500);
                break;
        }
    }
}

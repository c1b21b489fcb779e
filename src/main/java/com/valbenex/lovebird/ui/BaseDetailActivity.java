/*
 * Shows an article detail screen in a ListView. The list's header holds the article body, an ad, a
 * grid of extension items, the avatars of users who liked the article and a list of comments, and
 * pages of recommended articles load below it. onCreate binds views, inflates the header layout
 * from getHeaderLayoutId, reads the article id from the intent and starts the loads. The base
 * versions of getBirdDetail, getCommentList, getUpListObservable, getHeaderLayoutId and the id
 * getters are empty or return null or 0, so what the screen shows depends on their overrides.
 * Network calls go through RetrofitUtil.applySchedulers, and CustomSubscriber callbacks update the
 * views. The keyboardLayoutListener flips isShowKeyBoard, which decides whether the bottom bar
 * shows the action buttons or the comment input, and commentPid is shared by the reply buttons,
 * startComment and commentArticle.
 */
package com.valbenex.lovebird.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.CommentTemplateView;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.ArticleADInfo;
import com.valbenex.lovebird.data.model.common.ArticleExtendInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BaseArticleDetailBodyInfo;
import com.valbenex.lovebird.data.model.common.BaseDetailInfo;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 基础的文章详情页面
 * 所有的文章详情都应该是该页面的子类 主要提供基础UI 信息的获取和刷新方法
 */
public class BaseDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.comment_list)
    ListView articleListView;

    @Bind(R.id.article_forward_fl)
    FrameLayout forwardFL;
    @Bind(R.id.article_forward)
    TextView forwardTV;
    @Bind(R.id.article_comment_fl)
    FrameLayout commentFL;
    @Bind(R.id.article_comment)
    TextView commentTV;
    @Bind(R.id.article_action_comment_1)
    TextView commentHintTV;
    @Bind(R.id.article_collect_fl)
    FrameLayout collectFL;
    @Bind(R.id.article_collect)
    TextView collectTV;
    @Bind(R.id.article_like_fl)
    FrameLayout likeFL;
    @Bind(R.id.article_like)
    TextView likeTV;

    @Bind(R.id.article_action_ll)
    LinearLayout actionLL;
    @Bind(R.id.comment_input_fl)
    LinearLayout commentInputFL;
    @Bind(R.id.comment_input)
    EditText commentInputET;
    @Bind(R.id.comment_publish)
    TextView commentPublishBtn;
    @Bind(R.id.comment_template_view)
    CommentTemplateView commentTemplateLL;

    /**
     * Created in initAdapter only when an article id is present. It holds the recommended-article
     * rows shown below the header.
     */
    protected ArticleAdapter articleAdapter;
    /**
     * Read from the "article_id" intent extra in setData. It is sent with the recommend, like,
     * collect and comment requests.
     */
    protected String articleId;
    // header views
    protected LinearLayout articleMainLL;
    protected ImageView authorHeadIV;
    protected TextView titleTV;
    protected TextView authorNameTV;
    protected TextView articleTimeTV;
    protected TextView followBtn;
    protected ImageView coverIV;
    protected ImageView adIV;
    protected LinearLayout extendLL;
    protected FrameLayout extendContentFL;
    protected TextView browseNumTV;
    protected TextView commentNumTV;
    protected TextView upNumTV;

    protected LinearLayout upLL;
    protected FrameLayout upUserFL;

    protected LinearLayout commentListLL;
    protected FrameLayout commentListStatusFL;
    protected TextView commentListLoadMoreBtn;
    protected TextView commentListNoMoreTV;

    // 评论列表页码
    protected int commentListPage = 1;

    /**
     * Next page of recommended articles to request. getArticleList advances it only after a
     * non-empty page, and page 1 replaces the adapter contents instead of appending to them.
     */
    int articlePage = 1;
    // 图片显示宽度
    protected int imageWidth;
    /**
     * Horizontal margin in pixels, 15dp, applied to each text block added by addTextView.
     */
    protected int commonMarginLeftRight;
    protected int commonMarginTop;

    /**
     * Not read anywhere in this class.
     */
    public static final int REQUEST_CODE_COMMENT = 1002;
    /**
     * Boolean intent extra, read at the end of onCreate. When true, checkNeedCommentWhenStart
     * opens the comment input.
     */
    public static final String EXTRA_INPUT_COMMENT = "extra_input_comment";
    // 作者信息
    protected String authorId;
    protected String authorName;
    protected String authorHead;
    // 点赞用户列表
    protected List<CommonUserInfo> upInfos;
    // 键盘开启状态监听
    int statusBarHeight;
    int softButtonsBarHeight;
    /**
     * Changes only on a crossing of the threshold in keyboardLayoutListener, so updateCommentInput
     * runs once per show or hide rather than on every layout pass.
     */
    boolean isShowKeyBoard = false;
    /**
     * Detects the soft keyboard by comparing the root view's height with the visible window frame.
     * Example: a root height of 1920, a status bar of 72 and a navigation bar of 126 give a
     * threshold of 198. A frame from 72 to 1920 gives a difference of 72, so the keyboard counts
     * as hidden. A frame from 72 to 1100 gives 892, so it counts as shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = mRootView.getRootView().getHeight();
            int heightDifference = screenHeight - (r.bottom - r.top);

            if (isShowKeyBoard) {
                if (heightDifference <= statusBarHeight + softButtonsBarHeight) {
                    isShowKeyBoard = false;
                    updateCommentInput();
                }
            } else if (heightDifference > statusBarHeight + softButtonsBarHeight) {
                isShowKeyBoard = true;
                updateCommentInput();
            }
        }
    };
    // 是否直接进入输入评论模式
    private boolean inputCommentWhenLoad = false;

    /* ******************************** 页面生命周期***************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because bind looks up the @Bind ids in
        // the content just set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_article_detail);
        setActivityTitle(getTitleString());
        ButterKnife.bind(this);
        // Image width is the screen width minus 30dp. Example: a 1080px screen at density 3 gives
        // 1080 - 90 = 990.
        imageWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 30.0F);
        commonMarginLeftRight = CommonUtils.dp2px(this, 15.0F);
        commonMarginTop = CommonUtils.dp2px(this, 10.0F);
        // The order here matters. The bound fields must exist before initPullToRefresh, and
        // initHeader must add the header before setData calls setAdapter, because older ListView
        // versions reject addHeaderView after an adapter is set. setListener also needs
        // commentListLoadMoreBtn, which initHeader assigns.
        initPullToRefresh();
        initHeader();
        setData();
        setListener();
        // Both bar heights are read before the listener is registered, so the first layout pass
        // already compares against the full threshold.
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        softButtonsBarHeight = CommonUtils.getNavigationBarHeight(this);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        inputCommentWhenLoad = getIntent().getBooleanExtra(EXTRA_INPUT_COMMENT, false);
    }

    /**
     * 获取不同UI界面的标题
     */
    protected String getTitleString() {
        return null;
    }

    /**
     * initHeader inflates whatever id this returns. That layout must contain the header ids looked
     * up there, and at least article_detail_comment_load_more, which setListener uses without a
     * null check.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * 获取对应的头部进行初始化
     */
    protected View initHeader() {
        // The header is inflated with no parent, so its layout params come from the ListView when
        // addHeaderView adds it. Any id missing from the layout leaves the matching field null.
        View headView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
        articleMainLL = (LinearLayout) headView.findViewById(R.id.article_detail_main);
        coverIV = (ImageView) headView.findViewById(R.id.article_img);
        adIV = (ImageView) headView.findViewById(R.id.article_ad_iv);
        extendLL = (LinearLayout) headView.findViewById(R.id.article_extend_ll);
        extendContentFL = (FrameLayout) headView.findViewById(R.id.article_extend_content_fl);
        browseNumTV = (TextView) headView.findViewById(R.id.article_img_browse);
        authorHeadIV = (ImageView) headView.findViewById(R.id.article_head);
        titleTV = (TextView) headView.findViewById(R.id.article_title);
        authorNameTV = (TextView) headView.findViewById(R.id.author_name);
        articleTimeTV = (TextView) headView.findViewById(R.id.article_time);

        commentNumTV = (TextView) headView.findViewById(R.id.article_detail_comment_num);
        upNumTV = (TextView) headView.findViewById(R.id.article_detail_up_num);
        upLL = (LinearLayout) headView.findViewById(R.id.article_detail_up_fl);
        upUserFL = (FrameLayout) headView.findViewById(R.id.article_detail_up_user_container);

        articleListView.addHeaderView(headView);
        followBtn = (TextView) headView.findViewById(R.id.user_follow_tv);
        // comment
        commentListLL = (LinearLayout) headView.findViewById(R.id.article_detail_comment_list);
        commentListStatusFL = (FrameLayout) headView.findViewById(R.id.article_detail_comment_more_status);
        commentListLoadMoreBtn = (TextView) headView.findViewById(R.id.article_detail_comment_load_more);
        commentListNoMoreTV = (TextView) headView.findViewById(R.id.article_detail_comment_no_more_data);
        return headView;
    }

    /**
     * 初始化加载更多控件
     */
    private void initPullToRefresh() {
        // The footer starts hidden. The container calls onLoadMore when the list reaches its end,
        // and that call fetches the page held in articlePage.
        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(this);
        loadMoreDefaultFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArticleList();
            }
        });
    }

    /**
     * 设置相关数据
     */
    private void setData() {
        // An empty or missing id shows a toast and finishes the activity without creating the
        // adapter or starting any load. onCreate still goes on to setListener and registers the
        // keyboard listener.
        articleId = getIntent().getStringExtra("article_id");
        if (TextUtils.isEmpty(articleId)) {
            showMiddleToast("出了点问题，请稍后再试～");
            finish();
        } else {
            initAdapter();
            getBirdDetail();
            getCommentTemplate();
        }
    }

    /**
     * 设置监听事件
     */
    protected void setListener() {
        commentFL.setOnClickListener(this);
        commentHintTV.setOnClickListener(this);

        forwardFL.setOnClickListener(this);
        collectFL.setOnClickListener(this);
        likeFL.setOnClickListener(this);

        commentPublishBtn.setOnClickListener(this);
        commentListLoadMoreBtn.setOnClickListener(this);

        // Tapping a template posts its text directly as a comment, using the current commentPid
        // and skipping the input field.
        commentTemplateLL.setOnTemplateClickListener(new Action1<String>() {
            @Override
            public void call(String s) {
                commentArticle(s);
            }
        });
    }

    private void initAdapter() {
        articleAdapter = new ArticleAdapter(this);
        articleListView.setAdapter(articleAdapter);
    }

    /**
     * 获取评论模板列表
     */
    private void getCommentTemplate() {
        // On success the template strings go to the template view. A failure only shows the error
        // text.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCommentTemplate(""))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<String>>() {
                    @Override
                    public void onResponse(List<String> datas) {
                        commentTemplateLL.setTemplateList(datas);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        showToast(error);
                    }
                });
    }

    /* ************************************数据刷新************************************/

    /**
     * 获取文章详情数据
     */
    protected void getBirdDetail() {
    }

    /**
     * 获取文章相关的观点
     */
    protected void getCommentList() {

    }

    /**
     * 获取tid
     */
    protected String getTid() {
        return null;
    }

    /**
     * 获取aid
     */
    protected String getAid() {
        return null;
    }

    /**
     * 获取pid
     */
    protected String getPid() {
        return null;
    }

    /**
     * 获取更多文章列表
     */
    protected void getArticleList() {
        // The LoadMore container's loadMoreFinish takes the pair (emptyResult, hasMore).
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleRecommend(articleId, articlePage), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
                    @Override
                    public void onResponse(List<ArticleInfo> datas) {
                        // A non-empty page is shown, with page 1 resetting the list and later
                        // pages appending, and is reported as not empty with more to come. Then
                        // the page number advances.
                        if (datas != null && !datas.isEmpty()) {
                            articleAdapter.setDatas(datas, articlePage == 1);
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            articlePage++;
                        } else {
                            // An empty page ends paging. On page 1 it also clears the adapter, so
                            // no rows from an earlier load stay on screen.
                            if (articlePage == 1) {
                                articleAdapter.clearData();
                            }
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // A failure is reported as empty with more still to come, and articlePage
                        // stays the same, so the next load-more request asks for the same page
                        // again.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                        showMiddleToast(error);
                    }
                });
    }

    /**
     * 获取点赞列表的数据
     */
    protected Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getUpListObservable() {
        return null;
    }

    /**
     * 获取相关的点赞用户信息
     */
    protected void getUpList() {
        // If the override returns null, no request is made and the liker row keeps whatever it
        // already shows.
        Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> ob = getUpListObservable();
        if (ob != null) {
            RetrofitUtil.applySchedulers(ob, this)
                    .subscribe(new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
                        @Override
                        public void onResponse(List<CommonUserInfo> datas) {
                            // A null list leaves upInfos and the avatars unchanged. An empty list
                            // replaces upInfos and updateUpUI then hides the row.
                            if (datas != null) {
                                upInfos = datas;
                                updateUpUI();
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            showMiddleToast(error);
                        }
                    });
        }
    }

    /* *********************************UI刷新相关*****************************/

    /**
     * 添加观点列表的数据
     *
     * @param commentInfos
     * @param reset
     */
    protected void addCommentListData(List<CommentInfo> commentInfos, boolean reset) {
        // A null or empty batch returns early, even when reset is true, so the comments already
        // shown and the list's visibility stay as they were.
        if (commentInfos == null || commentInfos.isEmpty()) {
            // 如果已经没有数据了 则不更新
            return;
        }
        commentListLL.setVisibility(View.VISIBLE);
        if (reset) {
            commentListLL.removeAllViews();
        }
        // Null entries are skipped. Each other comment gets its own inflated row, filled with the
        // avatar, name, relative time, content and an optional quote.
        for (final CommentInfo comment : commentInfos) {
            if (comment != null) {
                View commentView = LayoutInflater.from(this).inflate(R.layout.item_article_detail_comment, null);
                ImageView headIV = (ImageView) commentView.findViewById(R.id.article_comment_head);
                ImageLoader.getInstance().displayImage(comment.head, headIV);
                ((TextView) commentView.findViewById(R.id.article_comment_name)).setText(comment.userName);
                ((TextView) commentView.findViewById(R.id.article_comment_time)).setText(CommonUtils.formatTimeAgoFromString(comment.dateline));
                ((TextView) commentView.findViewById(R.id.article_comment_content)).setText(comment.content);
                TextView quotaTV = (TextView) commentView.findViewById(R.id.article_comment_quota);
                // The quote line is shown only when the quote text is non-empty. Otherwise it is
                // removed from the layout with GONE.
                if (!TextUtils.isEmpty(comment.quote)) {
                    quotaTV.setVisibility(View.VISIBLE);
                    quotaTV.setText(comment.quote);
                } else {
                    quotaTV.setVisibility(View.GONE);
                }
                // The reply button makes the next post a reply. It stores this comment's pid in
                // commentPid, puts "@name" in the input hint and forces the keyboard open, and the
                // keyboard listener then swaps in the input bar.
                commentView.findViewById(R.id.article_comment_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentPid = comment.pid;
                        commentInputET.requestFocus();
                        commentInputET.setHint("@" + comment.userName);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInputET, InputMethodManager.SHOW_FORCED);
                    }
                });
                headIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.jumpToUser(BaseDetailActivity.this, comment.uid);
                    }
                });
                commentListLL.addView(commentView);
            }
        }
    }

    /**
     * 分拆文章内容 显示文字
     */
    protected void addTextView(LinearLayout decorationLL, final BaseArticleDetailBodyInfo info) {
        // Each body block becomes one 15sp TextView with 1.3x line spacing.
        final TextView content = new TextView(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setText(info.message);
        content.setTextSize(15);
        // The style codes 100, 200 and 300 select bold, italic and underline in that order. Any
        // other code keeps the default look. The underline case replaces the paint flags with just
        // the underline flag.
        if (info.style == 100) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (info.style == 200) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (info.style == 300) {
            TextPaint tp = content.getPaint();
            tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (info.align == 1) {
            content.setGravity(Gravity.CENTER);
        }
        // A positive article_status turns the text into a green link that jumps according to the
        // status and linkid. Otherwise the text is black and any earlier click listener is
        // removed.
        if (info.article_status > 0) {
            content.setTextColor(Color.parseColor("#7faf41"));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpByViewStatus(info.article_status, info.linkid, BaseDetailActivity.this);
                }
            });
        } else {
            content.setTextColor(Color.BLACK);
            content.setOnClickListener(null);
        }
        content.setLineSpacing(0, 1.3f);
        decorationLL.addView(content);
        // 设置相关的布局参数
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        param.setMargins(commonMarginLeftRight, commonMarginTop, commonMarginLeftRight, 0);
        content.setLayoutParams(param);
    }

    /**
     * 更新点赞用户
     */
    protected void updateUpUI() {
        // An empty or null list hides the whole liker row and adds no avatars.
        if (upInfos == null || upInfos.isEmpty()) {
            upLL.setVisibility(View.GONE);
            return;
        }
        upLL.setVisibility(View.VISIBLE);
        // Avatars are 32dp wide but placed only 22dp apart, so each one overlaps the one before
        // it. The white 1dp border keeps their edges visible.
        int headLength = CommonUtils.dp2px(this, 32.0F);
        int headOffset = CommonUtils.dp2px(this, 22.0F);
        int headStokeWidth = CommonUtils.dp2px(this, 1.0F);
        int headMarginTop = CommonUtils.dp2px(this, 10.0F);// 上间距10dp
        int lineHeight = headLength + headMarginTop;
        // Sets how many avatars fit on one line. Example at density 3 on a 1080px screen: (1080 -
        // 45 - 96) / 66 + 1 = 14 + 1 = 15 avatars per line.
        int maxHeadNumPerLine = (CommonUtils.getScreenWidth(this)
                - CommonUtils.dp2px(this, 15.0F) // 右边距15dp
                - headLength
        ) / headOffset + 1;
        for (int i = 0; i < upInfos.size(); i++) {
            CircleImageView headIV = new CircleImageView(this);
            headIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headIV.setBorderColor(Color.WHITE);
            headIV.setBorderWidth(headStokeWidth);
            headIV.setBorderOverlay(true);
            // The view is added before its params are read, because FrameLayout assigns its
            // default params, which support margins, when a view is added without any.
            upUserFL.addView(headIV);
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) headIV.getLayoutParams();
            param.width = headLength;
            param.height = headLength;
            int lineId = i / maxHeadNumPerLine;
            param.leftMargin = (i % maxHeadNumPerLine) * headOffset;
            param.topMargin = lineId * lineHeight;
            headIV.setLayoutParams(param);
            ImageLoader.getInstance().displayImage(upInfos.get(i).head, headIV, ImageOptions.commonOptions);
            final String uid = upInfos.get(i).uid;
            headIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpToUser(BaseDetailActivity.this, uid);
                }
            });
        }
    }

    /**
     * 获取广告 更新广告信息
     *
     * @param adInfo
     */
    protected void updateAdInfo(final ArticleADInfo adInfo) {
        // A null ad or one without an image URL hides the ad image.
        if (adInfo == null || TextUtils.isEmpty(adInfo.imgUrl)) {
            adIV.setVisibility(View.GONE);
        } else {
            adIV.setVisibility(View.VISIBLE);
            // When both source dimensions are known, the height is scaled to the screen width to
            // keep the aspect ratio. Multiplying before dividing keeps integer precision. Example:
            // a 600×300 image on a 1080px screen gives 300 × 1080 / 600 = 540. Without the
            // dimensions, the existing height from the layout stays.
            if (adInfo.imgHeight > 0 && adInfo.imgWidth > 0) {
                int adSourceHeight = adInfo.imgHeight;
                int adSourceWidth = adInfo.imgWidth;
                ViewGroup.LayoutParams layoutParams = adIV.getLayoutParams();
                int adHeight = adSourceHeight * CommonUtils.getScreenWidth(this) / adSourceWidth;
                layoutParams.height = adHeight;
                adIV.setLayoutParams(layoutParams);
            }

            ImageLoader.getInstance().displayImage(adInfo.imgUrl, adIV, ImageOptions.adOptions);
            adIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.jumpByArticleAd(adInfo, BaseDetailActivity.this);
                }
            });
        }
    }

    /**
     * 更新扩展信息
     *
     * @param extendInfos
     */
    protected void updateExtendInfo(List<ArticleExtendInfo> extendInfos) {
        // An empty or null list hides the extension section.
        if (extendInfos == null || extendInfos.isEmpty()) {
            extendLL.setVisibility(View.GONE);
        } else {
            extendLL.setVisibility(View.VISIBLE);
            // Items are laid out in three columns. Each column is (screen - 50dp) / 3 wide,
            // columns are spaced one width plus 10dp apart, and rows are 104dp apart. Example: i =
            // 4 lands in column 1 of row 1.
            int singleWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 50.0F)) / 3;
            int offsetX = singleWidth + CommonUtils.dp2px(this, 10.0F);
            int offsetY = CommonUtils.dp2px(this, 104.0F);
            for (int i = 0; i < extendInfos.size(); i++) {
                final ArticleExtendInfo info = extendInfos.get(i);
                LinearLayout contentIV = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_article_extend, null);
                ImageView headIV = (ImageView) contentIV.findViewById(R.id.item_article_extend_img);
                TextView nameTV = (TextView) contentIV.findViewById(R.id.item_article_extend_title);
                // The item is added to the FrameLayout before its params are read, because it was
                // inflated without a parent and only gets margin-capable params once added.
                extendContentFL.addView(contentIV);
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) contentIV.getLayoutParams();
                param.width = singleWidth;
                param.leftMargin = (i % 3) * offsetX;
                param.topMargin = (i / 3) * offsetY;
                contentIV.setLayoutParams(param);
                ImageLoader.getInstance().displayImage(info.imgUrl, headIV, ImageOptions.commonOptions);
                nameTV.setText(info.title);
                contentIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.jumpByArticleExtend(info, BaseDetailActivity.this);
                    }
                });
            }
        }
    }


    /* ******************ui交互事件******************/

    /**
     * 获取作者的id
     */
    protected String getAuthorId() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Both comment entry views open a new top-level comment.
        // Load-more shows the loading dialog before calling getCommentList.
        switch (v.getId()) {
            case R.id.article_head:
                CommonUtils.jumpToUser(this, getAuthorId());
                break;
            case R.id.article_comment_fl: // 点击评论按钮
            case R.id.article_action_comment_1: // 点击评论按钮
                startComment();
                break;
            case R.id.article_forward_fl: // 点击转发按钮
                forwardArticle();
                break;
            case R.id.article_collect_fl:
                collectArticle();
                break;
            case R.id.article_like_fl:
                upArticle();
                break;
            case R.id.comment_publish:
                commentArticle();
                break;
            case R.id.article_detail_comment_load_more:
                // 加载更多评论
                showLoadDialog();
                getCommentList();
                break;
        }
    }

    /**
     * Opens the comment input if the intent asked for it. It does nothing unless some caller
     * invokes it.
     */
    protected void checkNeedCommentWhenStart(){
        if (inputCommentWhenLoad) {
            startComment();
        }
    }

    /**
     * 开始评论按钮
     */
    protected void startComment() {
        // Clearing commentPid makes the next post a top-level comment rather than a reply to the
        // last comment tapped. Forcing the keyboard open then lets the layout listener show the
        // input bar.
        commentPid = null;
        commentInputET.requestFocus();
        commentInputET.setHint("写一条高能评论");
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInputET, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 转发文章
     */
    protected void forwardArticle() {

    }

    /**
     * 文章点赞
     */
    private void upArticle() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().upArticle(articleId))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> datas) {
                        // The first hint message is shown only if present. The like button is
                        // marked selected on any successful response, but its count text stays the
                        // same.
                        if (datas != null && !datas.isEmpty()) {
                            if (!TextUtils.isEmpty(datas.get(0).showMessage)) {
                                showToast(datas.get(0).showMessage);
                            }
                        }
                        likeTV.setSelected(true);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        showToast(error);
                    }
                });
    }

    /**
     * 收藏文章
     */
    private void collectArticle() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().collectArticle(articleId))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> datas) {
                        if (datas != null && !datas.isEmpty()) {
                            if (!TextUtils.isEmpty(datas.get(0).showMessage)) {
                                showToast(datas.get(0).showMessage);
                            }
                        }
                        // The collected state flips locally on each successful call, and the label
                        // follows the new state.
                        collectTV.setSelected(!collectTV.isSelected());
                        collectTV.setText(collectTV.isSelected() ? "已收藏" : "收藏");
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        showToast(error);
                    }
                });
    }

    /***********************评论入口*****************************/
    String commentPid;

    /**
     * 发表评论
     */
    private void commentArticle() {
        // Input is trimmed first, so whitespace-only text is rejected with a toast and never sent.
        String input = commentInputET.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showToast("评论内容不能为空");
        } else {
            commentArticle(input);
        }
    }

    /**
     * 发表对文章的评论
     */
    final void commentArticle(String input) {
        // Sends the article id, the text and the current commentPid, with null as the fourth
        // argument. Both the publish button and template taps reach this method.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().commentArticle(articleId, input, commentPid, null))
                .subscribe(new RetrofitUtil.CustomSubscriber<HintInfo>() {
                    @Override
                    public void onResponse(HintInfo datas) {
                        // On success the method shows any hint, hides the keyboard through the
                        // focused view's window token (which makes the listener bring back the
                        // action bar), clears the input, resets commentListPage to 1 and reloads
                        // the comments. A failure keeps the typed text.
                        if (datas != null && !TextUtils.isEmpty(datas.showMessage)) {
                            showToast(datas.showMessage);
                        }
                        // 隐藏键盘
                        if (getCurrentFocus() != null) {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        // 清空内容
                        commentInputET.setText(null);
                        // 重新获取评论列表
                        commentListPage = 1;
                        getCommentList();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        showToast(error);
                    }
                });
    }

    /*****************界面适配逻辑************************************/
    public void updateCommentInput() {
        // Exactly one of the two bottom bars is visible at a time: the comment input while the
        // keyboard is shown, and the action buttons otherwise.
        if (isShowKeyBoard) {
            commentInputFL.setVisibility(View.VISIBLE);
            actionLL.setVisibility(View.GONE);
        } else {
            commentInputFL.setVisibility(View.GONE);
            actionLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新底部信息
     */
    protected void updateBottomActionView(BaseDetailInfo baseInfo) {
        // A flag value of 1 means selected, and any other value means not selected. A count of
        // zero or less shows the label text instead of the number.
        likeTV.setSelected(baseInfo.isUp == 1);
        collectTV.setSelected(baseInfo.isCollection == 1);
        collectTV.setText(collectTV.isSelected() ? "已收藏" : "收藏");
        // 设置点赞数量
        likeTV.setText(baseInfo.upNum <= 0 ? "赞" : String.valueOf(baseInfo.upNum));
        commentTV.setText(baseInfo.commentNum <= 0 ? "评论" : String.valueOf(baseInfo.commentNum));
    }

    @Override
    protected void onDestroy() {
        // The layout listener is removed before super.onDestroy, and the share API is released, so
        // neither outlives the activity.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the share API, so the callbacks from share screens started
        // here reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

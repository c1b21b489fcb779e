/*
 * Shows one photograph article. getBirdDetail requests the detail by articleId and, on a non-null
 * response, stores it in photographDetailInfo, fills the header through updateArticleUI, and only
 * then starts the article list, the comment list and the comment check. Text and image body
 * sections are built at runtime by updateBodyUI, and bird tags become clickable TextViews that
 * open BirdDetailActivity with that bird's csp_code. getCommentList pages through comments with
 * commentListPage, advancing it only when a page returns items. follow, getAuthorId and
 * forwardArticle all read photographDetailInfo, so each does nothing or yields null until the
 * detail has loaded.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.FlexBoxLayout;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.BaseArticleDetailBodyInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.PhotographDetailInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import rx.Observable;

public class PhotographDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Set only by a successful non-null detail response; until then it is null, and the follow,
     * share and author-id paths check for that before use.
     */
    PhotographDetailInfo photographDetailInfo;

    private LinearLayout summaryLL;
    private LinearLayout summaryDetailLL;
    private LinearLayout birdLL;
    private FlexBoxLayout birdFBL;
    private LinearLayout birdMessageLL;
    private TextView birdMessageTV;
    private LinearLayout trafficLL;
    private TextView trafficDetailTV;
    private LinearLayout hotelLL;
    private LinearLayout hotelDetailLL;
    private LinearLayout contactLL;
    private TextView contactDetailTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected String getTitleString() {
        return "";
    }

    @Override
    protected int getHeaderLayoutId() {
        // Header layout for this screen; initHeader looks up the summary, bird, traffic, hotel and
        // contact sections by id in the header view it gets from super.initHeader.
        return R.layout.header_photograph_detail;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Routes follow-button taps into onClick below, which calls follow when the view id is
        // user_follow_tv.
        followBtn.setOnClickListener(this);
    }

    @Override
    protected View initHeader() {
        // The base class supplies the header view, and every section field below must be looked up
        // here before updateArticleUI can fill it.
        View header =  super.initHeader();

        summaryLL = (LinearLayout) header.findViewById(R.id.article_detail_summary_ll);
        summaryDetailLL = (LinearLayout) header.findViewById(R.id.article_detail_summary_detail_ll);

        birdLL = (LinearLayout) header.findViewById(R.id.article_detail_bird_ll);
        birdFBL = (FlexBoxLayout) header.findViewById(R.id.article_detail_bird_detail_fbl);
        birdMessageLL = (LinearLayout) header.findViewById(R.id.article_detail_bird_message_ll);
        birdMessageTV = (TextView) header.findViewById(R.id.article_detail_bird_message_tv);

        trafficLL = (LinearLayout) header.findViewById(R.id.article_detail_traffic_ll);
        trafficDetailTV = (TextView) header.findViewById(R.id.article_detail_traffic_tv);

        hotelLL = (LinearLayout) header.findViewById(R.id.article_detail_hotel_ll);
        hotelDetailLL = (LinearLayout) header.findViewById(R.id.article_detail_hotel_detail_ll);

        contactLL = (LinearLayout) header.findViewById(R.id.article_detail_contact_ll);
        contactDetailTV = (TextView) header.findViewById(R.id.article_detail_contact_tv);

        //禁止点击事件穿透
        header.setOnClickListener(null);

        return header;
    }

    @Override
    protected void getBirdDetail() {
        // The loading dialog is dismissed in both callbacks, so neither a response nor a failure
        // leaves it showing.
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographDetail(articleId), this).subscribe(new RetrofitUtil.CustomSubscriber<PhotographDetailInfo>() {
            @Override
            public void onResponse(PhotographDetailInfo respond) {
                hideLoadDialog();
                if (respond != null) {

                    // Stored first so later reads through getAuthorId, follow and forwardArticle
                    // see this response.
                    photographDetailInfo = respond;

                    updateArticleUI(respond);
                    // Assigned before updateUpUI runs so that call sees this response's upUser
                    // list.
                    upInfos = respond.upUser;
                    updateUpUI();

                    // The follow-up requests start only after the detail arrives; a null response
                    // leaves the page without article or comment lists.
                    getArticleList();
                    getCommentList();
                    checkNeedCommentWhenStart();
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
    protected void getCommentList() {
        // commentListPage is the page requested now, and it advances only after a non-empty page,
        // so a failed or empty request asks for the same page again on the next load.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographCommentList(commentListPage, articleId), this).subscribe(new RetrofitUtil.CustomSubscriber<List<CommentInfo>>() {
            @Override
            public void onResponse(List<CommentInfo> respond) {
                // Dismisses any load dialog still showing, whichever call showed it.
                hideLoadDialog();
                if (respond != null && !respond.isEmpty()) {
                    // The second argument is true only for page 1, telling addCommentListData
                    // whether this is the first batch.
                    addCommentListData(respond, commentListPage == 1);
                    commentListPage++;

                    commentListStatusFL.setVisibility(View.VISIBLE);
                    commentListLoadMoreBtn.setVisibility(View.VISIBLE);
                    commentListNoMoreTV.setVisibility(View.GONE);
                } else {
                    //无更多评论
                    commentListStatusFL.setVisibility(View.VISIBLE);
                    // An empty or null page hides the load-more button and shows the no-more text,
                    // so the user cannot ask for pages past the end.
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
    protected String getPid() {
        return articleId;
    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getUpListObservable() {
        return null;
    }
    /**
     * Fills the header from one detail response; a null argument changes nothing.
     */
    final void updateArticleUI(PhotographDetailInfo data) {
        if (data != null) {

            //文章标题
            setActivityTitle(data.subject);

            // Copied into inherited fields so the author data is usable outside this method.
            authorHead = data.authorHead;
            authorName = data.author;
            authorId = data.authorid;

            //封面
            if (!TextUtils.isEmpty(data.coverImgUrl)) {

                // Sizes the cover to full screen width at the source aspect ratio, multiplying
                // before dividing to keep integer precision. For a 1080 px screen and an 800x600
                // cover, 1080*600/800 = 810 px. If either dimension is 0 or negative, the layout
                // height is left unchanged.
                if (data.coverImgHeight > 0 && data.coverImgWidth > 0) {
                    ViewGroup.LayoutParams params = coverIV.getLayoutParams();
                    params.height = CommonUtils.getScreenWidth(this) * data.coverImgHeight / data.coverImgWidth;
                    coverIV.setLayoutParams(params);
                }

                ImageLoader.getInstance().displayImage(data.coverImgUrl, coverIV, ImageOptions.COVER_IMAGE_OPTIONS);

                //浏览数
                browseNumTV.setText(String.valueOf(data.viewNum));
            } else {
                // With no cover URL, both the cover and the view count are hidden.
                coverIV.setVisibility(View.GONE);
                browseNumTV.setVisibility(View.GONE);
            }


            //作者信息
            ImageLoader.getInstance().displayImage(data.authorHead, authorHeadIV, ImageOptions.AVATAR_OPTIONS);

            authorNameTV.setText(data.author);

            articleTimeTV.setText(CommonUtils.formatTimeAgo(data.dateline));


            //关注
            followBtn.setSelected(data.isFollow == 1);
            // isFollow 1 means followed; any other value shows the follow label.
            followBtn.setText(data.isFollow == 1 ? "已关注" : "+关注");
            // Avatar taps also go to onClick, which passes them to super.onClick first.
            authorHeadIV.setOnClickListener(this);

            //鸟类
            if (data.birdInfo != null && !data.birdInfo.isEmpty()) {
                birdLL.setVisibility(View.VISIBLE);
                birdFBL.setHorizontalSpace(20);
                for (final BirdInfo birdInfo : data.birdInfo) {
                    TextView birdTV = new TextView(this);
                    birdTV.setText(birdInfo.name);
                    birdTV.setTextColor(Color.parseColor("#7FAF41"));
                    // setTextSize(float) reads 15 as sp.
                    birdTV.setTextSize(15f);
                    birdFBL.addView(birdTV);
                    // Layout params are read after addView because a new TextView has none until
                    // its parent assigns them; each tag is 40 dp tall, converted to pixels.
                    ViewGroup.LayoutParams params = birdTV.getLayoutParams();
                    params.height = CommonUtils.dp2px(this, 40f);
                    birdTV.setLayoutParams(params);
                    birdTV.setGravity(Gravity.CENTER);
                    birdTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // birdInfo is final per iteration, so each listener opens the detail
                            // for its own bird's csp_code.
                            startActivity(new Intent(PhotographDetailActivity.this, BirdDetailActivity.class).putExtra("bird_code", birdInfo.csp_code));
                        }
                    });
                }
            }

            //观鸟简述
            updateBodyUI(summaryDetailLL, data.summary);

            //住宿
            updateBodyUI(hotelDetailLL, data.hotel);

            //赏鸟印象
            birdMessageTV.setText(data.birdMessage);

            //如何到达
            trafficDetailTV.setText(data.traffic);

            //联系方式
            contactDetailTV.setText(data.contact);


            //评论数
            commentNumTV.setText(getString(R.string.article_detail_comment_num, data.commentNum));

            //点赞数
            upNumTV.setText(getString(R.string.article_detail_up_num, data.upNum));


            updateBottomActionView(data);
        }
    }

    /**
     * Each body item becomes an image when isImg is 1 and a text block for any other value,
     * appended in list order; a null or empty list hides the container instead.
     */
    private void updateBodyUI(LinearLayout container, List<BaseArticleDetailBodyInfo> bodyList) {
        if (bodyList != null && !bodyList.isEmpty()) {
            for (final BaseArticleDetailBodyInfo bodyInfo : bodyList) {
                if (bodyInfo.isImg == 1) {
                    addImageView(container, bodyInfo);
                } else {
                    addTextView(container, bodyInfo);
                }
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private void addImageView(LinearLayout container, final BaseArticleDetailBodyInfo bodyInfo) {
        ImageView imageView = new ImageView(PhotographDetailActivity.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(bodyInfo.imgUrl, imageView, ImageOptions.BODY_IMAGE_OPTIONS);
        container.addView(imageView);
        // The cast holds because LinearLayout gives added children margin-capable params, which is
        // also why the params are read only after addView.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        params.width = imageWidth;
        // Keeps the source aspect ratio at imageWidth. For example, imageWidth 1000 and a 1200x900
        // image give 1000*900/1200 = 750 px. Without a width the height is left as it is.
        if (bodyInfo.imgWidth > 0) {
            params.height = imageWidth * bodyInfo.imgHeight / bodyInfo.imgWidth;
        }
        // Left and right margins match and the top margin separates stacked items; the bottom
        // margin is 0.
        params.setMargins(commonMarginLeftRight, commonMarginTop, commonMarginLeftRight, 0);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBrowsePhotos(bodyInfo.aid);
            }
        });
    }

    final void toBrowsePhotos(String firstPhotoId) {

    }

    @Override
    protected String getAuthorId() {
        return photographDetailInfo != null ? photographDetailInfo.authorid : null;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; this class adds only the follow-button case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_follow_tv:
                follow();
                break;
        }
    }

    private void follow() {
        if (photographDetailInfo != null) {
            RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(photographDetailInfo.authorid)).subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                @Override
                public void onResponse(List<HintInfo> respond) {
                    // Only the first hint's showMessage is shown, and only when it is non-empty.
                    if (respond != null && !respond.isEmpty() && !TextUtils.isEmpty(respond.get(0).showMessage)) {
                        showToast(respond.get(0).showMessage);
                    }
                    // Flips 0 to 1 and 1 to 0 after any successful response, then re-renders the
                    // button to match.
                    photographDetailInfo.isFollow = 1 - photographDetailInfo.isFollow;
                    followBtn.setSelected(photographDetailInfo.isFollow == 1);
                    followBtn.setText(photographDetailInfo.isFollow == 1 ? "已关注" : "关注");
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    protected void forwardArticle() {
        if (photographDetailInfo != null) {
            // Shares the web page described by the share fields of the loaded detail.
            ShareHelper.shareWebPage(PhotographDetailActivity.this, photographDetailInfo.shareUrl, photographDetailInfo.shareImg, photographDetailInfo.shareTitle, photographDetailInfo.shareSummary);
        }
    }
}

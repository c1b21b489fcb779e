/*
 * Lets a user compose or edit an article made of a header (title, selected birds, date, location,
 * environment, two label groups, cover image) and a list of text and image posts, then saves it to
 * the server as a publish or as a draft. onCreate binds the views, builds the header and adapter,
 * and fetches the publish settings; when an article id arrives in the intent it also loads that
 * article into the same views. Child screens are launched with request codes, and their results
 * come back through onActivityResult, which updates header views or inserts into the PostAdapter
 * at positionSelect. Picked photos are compressed off the main thread, uploaded one after another,
 * and turned into image posts. saveArticle reads everything back from the views and adapter,
 * validates it, and sends it as one request.
 */
package com.valbenex.lovebird.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.BaseApplication;
import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.permission.PermissionGroups;
import com.valbenex.common.permission.Permissions;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.ArticleEditLabelView;
import com.valbenex.common.widget.BirdSelectView;
import com.valbenex.common.widget.SettingMenuView;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleBodyInfo;
import com.valbenex.lovebird.data.model.common.ArticleEditResponse;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.BirdInfoRequest;
import com.valbenex.lovebird.data.model.common.EnvironmentInfo;
import com.valbenex.lovebird.data.model.common.PostInfo;
import com.valbenex.lovebird.data.model.common.PublishConfig;
import com.valbenex.lovebird.data.model.common.UploadResponse;
import com.valbenex.lovebird.ui.me.adapter.PostAdapter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Relies on BaseActivity for showLoadDialog, showToast and showDialog; each request code below
 * must stay distinct because onActivityResult switches on it.
 */
public class ArticleEditActivity extends BaseActivity {

    /*鸟数据*/
    private static final int REQUEST_CODE_BIRD_HEADER = 10;
    /**
     * The bird is picked for a single post item rather than for the header; the result updates
     * that item and, when there is room, also adds the bird to the header.
     */
    private static final int REQUEST_CODE_BIRD_ITEM = 11;
    /*Post数据*/
    public static final int REQUEST_CODE_ALBUM_COVER = 12;
    /**
     * REQUEST_CODE_ALBUM_COVER picks the cover among already uploaded images, while
     * REQUEST_CODE_ALBUM_ITEM returns local paths from the photo selector to compress and upload.
     */
    public static final int REQUEST_CODE_ALBUM_ITEM = 13;
    public static final int REQUEST_CODE_TEXT_ITEM_ADD = 14;
    /*文章基本属性*/
    public static final int REQUEST_CODE_ENVIRONMENT = 15;
    public static final int REQUEST_CODE_LOCATION = 16;
    /**
     * Unlike the add code, the edit code replaces the text of the item at positionSelect instead
     * of inserting a new one.
     */
    public static final int REQUEST_CODE_TEXT_ITEM_EDIT = 17;

    /**
     * Bound by ButterKnife in onCreate; initView attaches the header view and PostAdapter to it.
     */
    @Bind(R.id.listview)
    ListView postListView;
    //view
    private View headerView;
    /**
     * Holds one BirdSelectView per chosen bird, followed by a single empty picker view that stays
     * last; loops over it stop at getChildCount() - 1 to skip that picker, and new birds are
     * inserted just before it.
     */
    private LinearLayout headerBirdContainer;
    /**
     * Its text is parsed by splitting on '-' into year, one-based month and day, both by the date
     * picker and by saveArticle.
     */
    SettingMenuView timeView;
    /**
     * Its tag holds the selected EnvironmentInfo, whose id saveArticle sends; the text is only for
     * display.
     */
    private SettingMenuView environmentView;
    private SettingMenuView locationView;
    TextView inputGuideView;
    private EditText headerTitleET;
    /**
     * addBirdView makes this row and labelLL visible once a bird is added.
     */
    private LinearLayout timeLocationEnvLL;
    LinearLayout labelLL;
    /**
     * coverPreFL is the placeholder shown until a cover exists; coverFL with coverIV replaces it
     * once coverUrl is set from loaded data or from the first upload.
     */
    FrameLayout coverPreFL;
    FrameLayout coverFL;
    ImageView coverIV;
    private TextView coverTitleTV;
    private TextView coverSubTitleTV;
    private TextView coverReUploadBtn;

    /**
     * Holds the ordered text and image posts; saveArticle copies its getDatas into the request.
     */
    PostAdapter postAdapter;
    //数据
    private String tid;
    /**
     * Id of the first loaded article body, sent back in the body on save; it stays null when no
     * article id was given, because only setDatas sets it.
     */
    private String pid;
    /**
     * Coordinates default to 0 and are sent on save whether or not a location was chosen.
     */
    private double latitude;
    private double longitude;
    /**
     * Adapter index at which the next child-screen result is inserted or updated; each adapter
     * callback and the input guide set it before launching, and onActivityResult reads it when the
     * result returns.
     */
    int positionSelect = -1;
    /**
     * coverUrl and imgId describe the cover; the first uploaded image fills them only while
     * coverUrl is empty.
     */
    String coverUrl;
    String imgId;
    /**
     * Optional match id from the intent; it is passed to both server calls and changes what
     * happens after a successful save.
     */
    String matchid;
    private ArticleEditLabelView labelView1;
    private ArticleEditLabelView labelView2;
    /**
     * Address parts from the location screen; until a location is picked, province, city, district
     * and street are sent as null.
     */
    private ReverseGeoCodeResult.AddressComponent selectedAddress;
    /**
     * Article status from loaded data; 1 makes a back press offer only discarding, while any other
     * value also offers a draft save.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_edit);
        setActivityTitle("发布");
        // Binding must come before initView, which adds the header to postListView.
        ButterKnife.bind(this);
        // The right title button publishes, which sends no submit flag.
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishArticle();
            }
        });
        initView();
        // initView reads tid from the intent, so this check has to follow it; publish settings are
        // fetched in both modes, and a failure in either call closes the screen.
        if (!TextUtils.isEmpty(tid)) {
            getArticleDetailForEdit();
        }
        getInfoByPublish();
        //图片选择器使用的图片加载
        ISNav.getInstance().init(new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageOptions.displayOptions);
            }
        });
    }

    /**
     * Reads the intent extras, inflates the header and wires every click and adapter callback;
     * header lookups go through headerView because it is inflated without a parent.
     */
    private void initView() {
        tid = getIntent().getStringExtra("article_id");
        matchid = getIntent().getStringExtra("extra_match_id");
        headerView = LayoutInflater.from(this).inflate(R.layout.header_article_edit, null);
        headerBirdContainer = (LinearLayout) headerView.findViewById(R.id.header_article_edit_bird);
        timeView = (SettingMenuView) headerView.findViewById(R.id.header_article_edit_time);
        locationView = (SettingMenuView) headerView.findViewById(R.id.header_article_edit_location);
        environmentView = (SettingMenuView) headerView.findViewById(R.id.header_article_edit_environment);
        timeLocationEnvLL = (LinearLayout) headerView.findViewById(R.id.header_article_edit_time_location_env_ll);
        headerTitleET = (EditText) headerView.findViewById(R.id.header_article_edit_title);
        environmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ArticleEditActivity.this, EnvironmentSelectActivity.class), REQUEST_CODE_ENVIRONMENT);
            }
        });
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen opens only after location permissions are granted; the
                // denied callback and the callback taking granted and denied lists both show the
                // same toast.
                Permissions.requestPermissions(ArticleEditActivity.this, Arrays.asList(PermissionGroups.locationPermissions), new Action0() {
                            @Override
                            public void call() {
                                startActivityForResult(new Intent(ArticleEditActivity.this, SelectLocationActivity.class), REQUEST_CODE_LOCATION);
                            }
                        }, new Action1<List<String>>() {
                            @Override
                            public void call(List<String> deniedPermissions) {
                                showMiddleToast("请先开启定位权限");
                            }
                        }, new Action2<List<String>, List<String>>() {
                            @Override
                            public void call(List<String> grantedPermissions, List<String> deniedPermissions) {
                                showMiddleToast("请先开启定位权限");
                            }
                        }
                );
            }
        });
        //默认就是当前时间
        timeView.setMsgTxt(CommonUtils.formatDateFromMillis(new Date().getTime()));
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker from the current text, falling back to today when it is empty;
                // DatePickerDialog months are zero-based, so a text month of 3 becomes 2.
                String date = timeView.getMsgText();
                int year;
                int monthOfYear;
                int dayOfMonth;
                if (TextUtils.isEmpty(date)) {
                    Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    monthOfYear = c.get(Calendar.MONTH);
                    dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    String[] split = date.split("-");
                    year = Integer.valueOf(split[0]);
                    monthOfYear = Integer.valueOf(split[1]) - 1;
                    dayOfMonth = Integer.valueOf(split[2]);
                }
                new DatePickerDialog(ArticleEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Only year, month and day are set on a current-time Calendar before
                        // formatting.
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        timeView.setMsgTxt(CommonUtils.formatDateFromMillis(c.getTimeInMillis()));
                    }
                }, year, monthOfYear, dayOfMonth).show();
            }
        });
        // Adding the header before setAdapter is required on older platform versions.
        postListView.addHeaderView(headerView);
        postAdapter = new PostAdapter(this);
        // Starts with an empty list so the adapter has data even when no article is loaded.
        postAdapter.setDatas(new ArrayList<PostInfo>());
        postAdapter.setOnImageAddClickListener(new PostAdapter.OnImageAddClickListener() {
            @Override
            public void onImageAddClick(int position) {
                // Each callback stores the tapped position first, because the result arrives later
                // in onActivityResult and is applied at that position.
                positionSelect = position;
                selectAlbum(REQUEST_CODE_ALBUM_ITEM);
            }
        });
        postAdapter.setOnTextAddClickListener(new PostAdapter.OnTextAddClickListener() {
            @Override
            public void onTextAddClick(int position) {
                positionSelect = position;
                startActivityForResult(new Intent(ArticleEditActivity.this, TextInputActivity.class), REQUEST_CODE_TEXT_ITEM_ADD);
            }

            @Override
            public void onTextEditClick(int position, String text) {
                positionSelect = position;
                startActivityForResult(new Intent(ArticleEditActivity.this, TextInputActivity.class).putExtra("extra_text", text), REQUEST_CODE_TEXT_ITEM_EDIT);
            }
        });
        postAdapter.setOnBirdNameSelectListener(new PostAdapter.OnBirdNameSelectListener() {
            @Override
            public void onBirdNameSelect(int position) {
                positionSelect = position;
                // Passes the header's current birds so the picker knows what is already chosen.
                startActivityForResult(new Intent(ArticleEditActivity.this, BirdSelectActivity.class)
                        .putExtra("extra_birds", getSelectedBirds()), REQUEST_CODE_BIRD_ITEM);
            }
        });
        postAdapter.setOnEmptyStatusChangeListener(new PostAdapter.OnEmptyStatusChangeListener() {
            @Override
            public void onEmptyStatusChange(boolean empty) {
                // The guide under the header is shown only while the adapter reports no posts.
                inputGuideView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        postListView.setAdapter(postAdapter);
        coverPreFL = (FrameLayout) headerView.findViewById(R.id.header_article_edit_cover_pre_fl);
        coverFL = (FrameLayout) headerView.findViewById(R.id.header_article_edit_cover_uploaded_fl);
        coverTitleTV = (TextView) headerView.findViewById(R.id.header_article_edit_cover_title);
        coverSubTitleTV = (TextView) headerView.findViewById(R.id.header_article_edit_cover_sub_title);
        inputGuideView = (TextView) headerView.findViewById(R.id.header_article_edit_input_guide);
        inputGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the guide inserts the first text post at index 0.
                positionSelect = 0;
                startActivityForResult(new Intent(ArticleEditActivity.this, TextInputActivity.class), REQUEST_CODE_TEXT_ITEM_ADD);
            }
        });
        labelLL = (LinearLayout) headerView.findViewById(R.id.header_article_edit_label_ll);
        labelView1 = (ArticleEditLabelView) headerView.findViewById(R.id.header_article_edit_label_1);
        labelView2 = (ArticleEditLabelView) headerView.findViewById(R.id.header_article_edit_label_2);
        coverIV = (ImageView) headerView.findViewById(R.id.header_article_edit_cover_uploaded);
        coverReUploadBtn = (TextView) headerView.findViewById(R.id.header_article_edit_cover_re_upload);
        coverReUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the already uploaded images so the cover can be switched among them, and
                // marks the current cover by imgId.
                startActivityForResult(new Intent(ArticleEditActivity.this, ImageUploadedSelectActivity.class)
                        .putExtra("extra_images", postAdapter.getImages())
                        .putExtra("extra_selected_cover", imgId), REQUEST_CODE_ALBUM_COVER);
            }
        });
        //头部默认加一个空的选鸟项
        addEmptyBirdView();
    }

    /**
     * Adds the unselected picker view that must stay the last child of headerBirdContainer; it has
     * no tag, and a click on it opens the bird picker with the header request code.
     */
    private void addEmptyBirdView() {
        BirdSelectView aLabel = new BirdSelectView(this);
        aLabel.setBirdSelected(false);
        aLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ArticleEditActivity.this, BirdSelectActivity.class)
                        .putExtra("extra_birds", getSelectedBirds()), REQUEST_CODE_BIRD_HEADER);
            }
        });
        headerBirdContainer.addView(aLabel);
    }

    /**
     * Inserts a selected bird just before the trailing picker and keeps the BirdInfo as the view's
     * tag, which getSelectedBirds, hasSelectBird and saveArticle read back; it does not itself
     * check for duplicates or the limit.
     */
    private void addBirdView(BirdInfo birdInfo) {
        BirdSelectView aLabel = new BirdSelectView(this);
        aLabel.setBirdSelected(true);
        aLabel.setBirdName(birdInfo.name);
        aLabel.setTag(birdInfo);
        headerBirdContainer.addView(aLabel, headerBirdContainer.getChildCount() - 1);
        //执行选鸟之后就显示
        timeLocationEnvLL.setVisibility(View.VISIBLE);
        labelLL.setVisibility(View.VISIBLE);
    }

    /**
     * Variant for birds loaded with an article: it skips null entries and csp_codes already
     * present, copies genus into the name, and also restores the stored count.
     */
    private void addBirdView(BirdInfoRequest birdInfo) {
        if (birdInfo != null && !hasSelectBird(birdInfo.csp_code)) {
            BirdInfo info = new BirdInfo();
            info.name = birdInfo.genus;
            info.csp_code = birdInfo.csp_code;
            BirdSelectView aLabel = new BirdSelectView(this);
            aLabel.setBirdSelected(true);
            aLabel.setBirdName(info.name);
            aLabel.setTag(info);
            aLabel.setBirdCount(birdInfo.num);
            headerBirdContainer.addView(aLabel, headerBirdContainer.getChildCount() - 1);
            //执行选鸟之后就显示
            timeLocationEnvLL.setVisibility(View.VISIBLE);
            labelLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the multi-select photo picker with up to nine images and no camera; the selected paths
     * return under the given request code.
     */
    final void selectAlbum(int requestCodeAlbumItem) {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnTextColor(Color.parseColor("#333333"))
                .statusBarColor(Color.WHITE)
                .backResId(R.drawable.nav_return_black)
                .titleColor(Color.parseColor("#333333"))
                .titleBgColor(Color.WHITE)
                .needCamera(false)
                .maxNum(9)
                .build();
        ISNav.getInstance().toListActivity(this, config, requestCodeAlbumItem);
    }

    /**
     * Loads an existing article into the views; a failure shows the message and closes the screen.
     */
    private void getArticleDetailForEdit() {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getArticleDetailForEdit(tid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<ArticleEditResponse>() {
                    @Override
                    public void onResponse(ArticleEditResponse articleEditResponse) {
                        hideLoadDialog();
                        setDatas(articleEditResponse);
                    }

                    @Override
                    public void onFailure(int stateCode, String msg) {
                        hideLoadDialog();
                        showMiddleToast(msg);
                        finish();
                    }
                });
    }

    /**
     * Fetches the cover slogan texts and the label groups; matchid and tid are passed as read from
     * the intent and may be null.
     */
    private void getInfoByPublish() {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getInfoByPublish(matchid, tid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<PublishConfig>() {
                    @Override
                    public void onResponse(PublishConfig articleEditResponse) {
                        hideLoadDialog();
                        setConfigDatas(articleEditResponse);
                    }

                    @Override
                    public void onFailure(int stateCode, String msg) {
                        hideLoadDialog();
                        showMiddleToast(msg);
                        finish();
                    }
                });
    }

    /**
     * Only the first two tag groups are used; with none, the label row is hidden, though later
     * bird additions or uploads show it again.
     */
    final void setConfigDatas(PublishConfig config) {
        if (config != null) {
            coverTitleTV.setText(config.sloganTitle);
            coverSubTitleTV.setText(config.sloganSummary);
            if (config.tagInfo != null && !config.tagInfo.isEmpty()) {
                labelView1.setTagList(config.tagInfo.get(0));
                if (config.tagInfo.size() > 1) {
                    labelView2.setTagList(config.tagInfo.get(1));
                }
            } else {
                labelLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header and adapter from loaded data: birds pass through the duplicate check, a
     * non-positive observeTime keeps the default of today, and only the first article body is
     * used, with its pid kept for saving.
     */
    final void setDatas(ArticleEditResponse articleEditResponse) {
        if (articleEditResponse != null) {
            status = articleEditResponse.status;
            coverUrl = articleEditResponse.coverImgUrl;
            // A loaded cover replaces the placeholder, and because coverUrl is then set, later
            // uploads do not replace it.
            if (!TextUtils.isEmpty(coverUrl)) {
                coverPreFL.setVisibility(View.GONE);
                coverFL.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(coverUrl, coverIV, ImageOptions.displayOptions);
            }
            headerTitleET.setText(articleEditResponse.title);
            if (articleEditResponse.birdInfo != null && !articleEditResponse.birdInfo.isEmpty()) {
                for (BirdInfoRequest birdInfo : articleEditResponse.birdInfo) {
                    addBirdView(birdInfo);
                }
            }
            if (articleEditResponse.observeTime > 0) {
                timeView.setMsgTxt(CommonUtils.formatDateFromSeconds(articleEditResponse.observeTime));
            }
            locationView.setMsgTxt(articleEditResponse.locale);
            latitude = articleEditResponse.lat;
            longitude = articleEditResponse.lng;
            if (!TextUtils.isEmpty(articleEditResponse.environment)) {
                EnvironmentInfo envInfo = new EnvironmentInfo();
                envInfo.id = articleEditResponse.environmentId;
                envInfo.name = articleEditResponse.environment;
                environmentView.setMsgTxt(articleEditResponse.environment);
                environmentView.setTag(envInfo);
            }
            if (articleEditResponse.articleBody != null && !articleEditResponse.articleBody.isEmpty() && articleEditResponse.articleBody.get(0) != null) {
                pid = articleEditResponse.articleBody.get(0).pid;
                List<PostInfo> postList = articleEditResponse.articleBody.get(0).postList;
                if (postList != null && !postList.isEmpty()) {
                    // Replaces the adapter's list only when the loaded post list is non-empty.
                    postAdapter.setDatas(postList);
                }
            }
        }
    }

    /**
     * A null submit flag marks a normal publish as opposed to a draft.
     */
    final void publishArticle() {
        saveArticle(null);
    }

    final void saveAsDraft() {
        //status=4草稿区
        saveArticle("4");
    }

    /**
     * Validates the input, gathers header and post data, and sends one save request; every
     * validation return happens before the loading dialog is shown, so none leaves a dialog open.
     */
    private void saveArticle(final String SubmitFlag) {
        //bird数据添加，title，label
        String title = headerTitleET.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请填写标题");
            return;
        } else if (getSelectedBirds().isEmpty() && postAdapter.isEmpty()) {
            showToast("请选择鸟种或添加文字、图片");
            return;
        }
        List<ArticleBodyInfo> articleBodys = new ArrayList<>();
        ArticleBodyInfo body = new ArticleBodyInfo();
        body.pid = pid;
        body.postList = new ArrayList<>();
        // Copies the adapter's posts into a single body that carries the loaded pid.
        body.postList.addAll(postAdapter.getDatas());
        articleBodys.add(body);

        List<BirdInfoRequest> birdInfos = new ArrayList<>();
        // Skips the trailing picker; any bird with a count of 0 aborts the whole save, and this is
        // checked before its tag is read.
        for (int i = 0; i < headerBirdContainer.getChildCount() - 1; i++) {
            BirdSelectView child = (BirdSelectView) headerBirdContainer.getChildAt(i);
            BirdInfoRequest birdRequest = new BirdInfoRequest();
            birdRequest.num = child.getCount();
            if(birdRequest.num == 0){
                showToast("鸟种的数量需大于0");
                return;
            }
            Object tag = child.getTag();
            if (tag != null) {
                BirdInfo info = (BirdInfo) tag;
                birdRequest.csp_code = info.csp_code;
                birdRequest.genus = info.name;
                birdInfos.add(birdRequest);
            }
        }
        String environmentId = null;
        if (environmentView.getTag() != null) {
            environmentId = ((EnvironmentInfo) environmentView.getTag()).id;
        }
        String observeTime = null;
        String msgText = timeView.getMsgText();
        // Turns the year-month-day text into local midnight and sends it as Unix seconds, matching
        // the seconds read back by setDatas; the Date constructor takes years since 1900 and a
        // zero-based month, so a text year y becomes y - 1900.
        if (!TextUtils.isEmpty(msgText)) {
            String[] split = msgText.split("-");
            Date date = new Date(Integer.valueOf(split[0]) - 1900, Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
            observeTime = String.valueOf(date.getTime() / 1000L);
        }
        showLoadDialog();
        String tag1 = labelView1.getSelectedTags();
        String tag2 = labelView2.getSelectedTags();
        // Joins the two label strings with a comma only when both are non-empty: a and b give a,b,
        // a and empty give a, and two empty strings become null.
        String labels = tag1 + (TextUtils.isEmpty(tag1) || TextUtils.isEmpty(tag2) ? "" : ",") + tag2;
        labels = TextUtils.isEmpty(labels) ? null : labels;
        // The post and bird lists are sent as JSON strings; the title is read again here
        // untrimmed, while only its trimmed form was checked.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().saveBirdArticle(new Gson().toJson(articleBodys),
                new Gson().toJson(birdInfos),
                environmentId,
                coverUrl,
                imgId,
                latitude,
                longitude,
                locationView.getMsgText(),
                matchid,
                observeTime,
                SubmitFlag,
                tid,
                headerTitleET.getText().toString(),
                labels,
                selectedAddress != null ? selectedAddress.province : null,
                selectedAddress != null ? selectedAddress.city : null,
                selectedAddress != null ? selectedAddress.district : null,
                selectedAddress != null ? selectedAddress.street : null), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                    @Override
                    public void onResponse(Object entry) {
                        hideLoadDialog();
                        // Events are posted only for non-draft saves, with a second event when a
                        // match id is present.
                        if (TextUtils.isEmpty(SubmitFlag) || !SubmitFlag.equals("4")) {
                            EventBus.getDefault().post(new MessageEvent(105));
                            if (!TextUtils.isEmpty(matchid)) {
                                EventBus.getDefault().post(new MessageEvent(107));
                            }
                        }
                        // Without a match id the app returns to MainActivity with startIdx 4; with
                        // one, this screen just closes.
                        if (TextUtils.isEmpty(matchid)) {
                            startActivity(new Intent(ArticleEditActivity.this, MainActivity.class).putExtra("startIdx", 4));
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int stateCode, String msg) {
                        hideLoadDialog();
                        showMiddleToast(msg);
                    }
                });
    }

    /**
     * Collects the BirdInfo tags of the header views before the trailing picker, skipping untagged
     * ones; a new list is built on each call.
     */
    final ArrayList<BirdInfo> getSelectedBirds() {
        ArrayList<BirdInfo> selectedBirds = new ArrayList<>();
        for (int i = 0; i < headerBirdContainer.getChildCount() - 1; i++) {
            BirdSelectView childAt = (BirdSelectView) headerBirdContainer.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag != null) {
                BirdInfo info = (BirdInfo) tag;
                selectedBirds.add(info);
            }
        }
        return selectedBirds;
    }

    /**
     * Matches by csp_code over header birds; entries with an empty code never match.
     */
    private boolean hasSelectBird(String cspCode) {
        for (int i = 0; i < headerBirdContainer.getChildCount() - 1; i++) {
            BirdSelectView child = (BirdSelectView) headerBirdContainer.getChildAt(i);
            BirdInfo tag = (BirdInfo) child.getTag();
            if (tag != null && !TextUtils.isEmpty(tag.csp_code) && tag.csp_code.equals(cspCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A back press never finishes directly; it always asks through a dialog first.
        if (status == 1) {
            showDialog(null, "确认放弃此次修改吗？", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "取消", "放弃");
        } else {
            showDialog(null, "请选择退出方式？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveAsDraft();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "存草稿", "放弃");
        }
    }

    /**
     * Compresses each picked image on the io scheduler and collects the non-empty output paths on
     * the main thread; the loading dialog shown here stays up until uploadPhotos hides it, or
     * until a compression error hides it.
     */
    private void compressPhotos(List<String> result) {
        showLoadDialog();
        final List<String> outPaths = new ArrayList<>();
        Observable.from(result)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        //返回压缩后的图片地址
                        return DownloadConfig.compressImage(path);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Upload starts only after every image has been compressed.
                        uploadPhotos(outPaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            outPaths.add(s);
                        }
                    }
                });
    }

    /**
     * Uploads the compressed files one after another via concatWith, so responses arrive in
     * selection order and are inserted in that order.
     */
    final void uploadPhotos(final List<String> result) {
        // Empty input still has to hide the dialog opened by compressPhotos.
        if (result == null || result.isEmpty()) {
            hideLoadDialog();
            return;
        }
        Observable resultObservable = null;
        for (String path : result) {
            resultObservable = resultObservable == null ? RetrofitUtil.upload(path) : resultObservable.concatWith(RetrofitUtil.upload(path));
        }
        if (resultObservable != null) {
            resultObservable.subscribe(new RetrofitUtil.CustomSubscriber<UploadResponse>() {
                @Override
                public void onCompleted() {
                    // These are the compressed copies from compressPhotos, removed once all
                    // uploads finish.
                    for (String path : result) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    hideLoadDialog();
                }

                @Override
                public void onResponse(UploadResponse uploadResponse) {
                    PostInfo post = new PostInfo();
                    post.isImg = 1;
                    post.isNewAid = 1;
                    post.aid = uploadResponse.aid;
                    post.imgUrl = uploadResponse.imgUrl;
                    // Each image is inserted at positionSelect, which then moves two slots on;
                    // starting at 0, three images land at 0, 2 and 4.
                    postAdapter.addItem(positionSelect, post);
                    positionSelect = positionSelect + 2;
                    // The first uploaded image becomes the cover only while no cover exists.
                    if (TextUtils.isEmpty(coverUrl)) {
                        coverPreFL.setVisibility(View.GONE);
                        coverFL.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(uploadResponse.imgUrl, coverIV, ImageOptions.displayOptions);
                        coverUrl = uploadResponse.imgUrl;
                        imgId = uploadResponse.aid;
                    }
                    labelLL.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int stateCode, String msg) {
                    // Reports the failure to the stats service and still removes the compressed
                    // files.
                    StatService.reportError(ArticleEditActivity.this, "uploadPhotos fail:" + msg);
                    for (String path : result) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    hideLoadDialog();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Ignores results that are not RESULT_OK; the positional cases rely on the positionSelect
     * stored when the child screen was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The header limit counts the trailing picker too, so with maxBird 3 and three
                // birds shown the child count is 4, which exceeds 3 and is refused; a bird already
                // present is ignored without a message.
                case REQUEST_CODE_BIRD_HEADER: {
                        BirdInfo mBird = (BirdInfo) data.getSerializableExtra("result_bird");
                    if (mBird != null) {
                        if(hasSelectBird(mBird.csp_code)){
                            return;
                        }
                        if(headerBirdContainer.getChildCount() > BaseApplication.config.maxBird){
                            showToast(getString(R.string.bird_count_limit_hint, BaseApplication.config.maxBird));
                            return;
                        }
                        addBirdView(mBird);
                    }
                }
                break;
                case REQUEST_CODE_BIRD_ITEM:
                    BirdInfo mBird = (BirdInfo) data.getSerializableExtra("result_bird");
                    if (mBird != null) {
                        // For a post item the bird is written into the post unless the header is
                        // full and the bird is new; it is then added to the header only when there
                        // is room and it is not there yet.
                        if(headerBirdContainer.getChildCount() > BaseApplication.config.maxBird && !hasSelectBird(mBird.csp_code)){
                            showToast(getString(R.string.bird_count_limit_hint, BaseApplication.config.maxBird));
                        }else {
                            postAdapter.updateBird(positionSelect, mBird);
                        }
                        if(headerBirdContainer.getChildCount() <= BaseApplication.config.maxBird && !hasSelectBird(mBird.csp_code)){
                            addBirdView(mBird);
                        }
                    }
                    break;
                case REQUEST_CODE_ALBUM_COVER:
                    if (data != null) {
                        // Switches the cover to the chosen uploaded image without touching the
                        // placeholder views.
                        PostInfo imgCover = (PostInfo) data.getSerializableExtra("extra_cover");
                        if (imgCover != null) {
                            ImageLoader.getInstance().displayImage(imgCover.imgUrl, coverIV, ImageOptions.displayOptions);
                            coverUrl = imgCover.imgUrl;
                            imgId = imgCover.aid;
                        }
                    }
                    break;
                case REQUEST_CODE_ALBUM_ITEM:
                    if (data != null) {
                        // Hands the selector's local paths to compression, which then chains into
                        // upload.
                        compressPhotos(data.getStringArrayListExtra("result"));
                    }
                    break;
                case REQUEST_CODE_TEXT_ITEM_ADD: {
                    String text = data.getStringExtra("extra_text");
                    // A new text post is inserted at the stored position.
                    PostInfo post = new PostInfo();
                    post.isImg = 0;
                    post.message = text;
                    postAdapter.addItem(positionSelect, post);

                }
                break;
                case REQUEST_CODE_ENVIRONMENT:
                    EnvironmentInfo environmentInfo = (EnvironmentInfo) data.getSerializableExtra("result_environment");
                    if (environmentInfo != null) {
                        environmentView.setMsgTxt(environmentInfo.name);
                        // Keeping the EnvironmentInfo as the tag lets saveArticle send its id.
                        environmentView.setTag(environmentInfo);
                    }
                    break;
                case REQUEST_CODE_LOCATION:
                    LatLng center = data.getParcelableExtra("extra_lat_lng");
                    // The picked address replaces selectedAddress even when it is null, while the
                    // coordinates change only when a center is returned.
                    selectedAddress = data.getParcelableExtra("extra_address");
                    String title = data.getStringExtra("extra_address_string");
                    if (center != null) {
                        latitude = center.latitude;
                        longitude = center.longitude;
                    }
                    locationView.setMsgTxt(title);
                    break;
                case REQUEST_CODE_TEXT_ITEM_EDIT:
                    String textNew = data.getStringExtra("extra_text");
                    // Replaces the text of the post at the stored position.
                    postAdapter.updateText(positionSelect, textNew);

                    break;
            }
        }
    }
}

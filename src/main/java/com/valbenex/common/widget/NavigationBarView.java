package com.valbenex.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbenex.common.util.CommonUtils;
import com.ssqp.lobby.R;

/**
 * Container with a title bar pinned to the top; content, the loading overlay and the progress view
 * are all placed below it.
 */
public class NavigationBarView extends RelativeLayout {
  private View titleBar;
  private TextView titleText;
  private TextView actionText;
  private ImageView actionImage;
  private ImageView backButton;
  private ImageView titleImage;

  private LoadProgressView progressView;
  private LoadingView loadingView;

  private View contentView;
  private Context context;
  private boolean loading;
  private int reservedInt;

  public NavigationBarView(Context paramContext) {
    super(paramContext);
    init(paramContext);
  }

  public NavigationBarView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  public NavigationBarView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext);
  }

  private void init(Context paramContext) {
    this.context = paramContext;
    initViews();
  }

  private void initViews() {
    // Inflated with no parent and kept GONE until a setter calls showTitleBar.
    this.titleBar = LayoutInflater.from(getContext()).inflate(R.layout.view_navigation, null);
    RelativeLayout.LayoutParams titleBarLayoutParams = getTitleBarLayoutParams();
    this.titleBar.setVisibility(View.GONE);

    // From KITKAT on, the bar gets top padding of the status bar height and grows by the same
    // amount, so its content keeps navigation_height; e.g. 48 + 24 = 72 px.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
      this.titleBar.setPadding(0, statusBarHeight, 0, 0);
      titleBarLayoutParams.height = (statusBarHeight + titleBarLayoutParams.height);
    }
    addView(this.titleBar, titleBarLayoutParams);

    // These lookups search this whole tree, which at this point holds only the title bar's views.
    this.backButton = ((ImageView) findViewById(R.id.img_back));
    this.titleText = ((TextView) findViewById(R.id.txt_title));
    this.actionImage = ((ImageView) findViewById(R.id.img_action));
    this.actionText = ((TextView) findViewById(R.id.txt_action));
    this.titleImage = ((ImageView) findViewById(R.id.img_title));
  }

  private RelativeLayout.LayoutParams getTitleBarLayoutParams() {
    LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.navigation_height));
    localLayoutParams.addRule(ALIGN_PARENT_TOP);
    // Every bar gets the same title_bar_layout id, which content, loading and progress views
    // anchor to with BELOW.
    this.titleBar.setId(R.id.title_bar_layout);
    return localLayoutParams;
  }

  /**
   * Shows the back button as well, even when the listener is null.
   */
  public void setBackClickListener(View.OnClickListener paramOnClickListener) {
    if (this.backButton != null) {
      showBackButton();
      this.backButton.setOnClickListener(paramOnClickListener);
    }
  }

  public void setTitle(String paramString) {
    showTitleBar();
    showTitleText();
    this.titleText.setText(paramString);
  }

  public void setTitleImage(int paramInt) {
    showTitleBar();
    showTitleImage();
    this.titleImage.setImageResource(paramInt);
  }

  public void setTitleRes(int paramInt) {
    showTitleBar();
    showTitleText();
    this.titleText.setText(paramInt);
  }

  public void setActionText(String paramString, View.OnClickListener paramOnClickListener) {
    setActionText(paramString, paramOnClickListener, null);
  }

  /**
   * Each action setter hides the other action's view.
   */
  public void setActionText(String paramString, View.OnClickListener paramOnClickListener, Integer paramInteger) {
    showTitleBar();
    showActionText();
    this.actionText.setText(paramString);
    // The colour is applied only when given; null keeps the current text colour.
    if (paramInteger != null)
      this.actionText.setTextColor(paramInteger);

    if (paramOnClickListener != null)
      this.actionText.setOnClickListener(paramOnClickListener);

    hideActionImage();
  }

  public void setActionImage(int paramInt, View.OnClickListener paramOnClickListener) {
    showTitleBar();
    // An id of zero or less neither sets nor shows the image, but the action text is still hidden.
    if (paramInt > 0) {
      this.actionImage.setImageResource(paramInt);
      if (paramOnClickListener != null)
        this.actionImage.setOnClickListener(paramOnClickListener);

      showActionImage();
    }

    hideActionText();
  }

  public void showTitleBar() {
    this.titleBar.setVisibility(VISIBLE);
  }

  public void hideTitleBar() {
    this.titleBar.setVisibility(GONE);
  }

  public void showBackButton() {
    if (this.backButton != null)
      this.backButton.setVisibility(VISIBLE);
  }

  public void hideBackButton() {
    if (this.backButton != null)
      this.backButton.setVisibility(GONE);
  }

  public void showTitleText() {
    if (this.titleText != null)
      this.titleText.setVisibility(VISIBLE);
  }

  public void showTitleImage() {
    if (this.titleImage != null)
      this.titleImage.setVisibility(VISIBLE);
  }

  public void hideTitleText() {
    if (this.titleText != null)
      this.titleText.setVisibility(GONE);
  }

  public void showActionText() {
    if (this.actionText != null)
      this.actionText.setVisibility(VISIBLE);
  }

  public void hideActionText() {
    if (this.actionText != null)
      this.actionText.setVisibility(GONE);
  }

  public void showActionImage() {
    if (this.actionImage != null)
      this.actionImage.setVisibility(VISIBLE);
  }

  public void hideActionImage() {
    if (this.actionImage != null)
      this.actionImage.setVisibility(GONE);
  }

  /**
   * Unlike initViews, the new bar gets no status bar padding or extra height and is not hidden.
   */
  public void setTitleBar(View paramView) {
    removeView(this.titleBar);
    this.titleBar = paramView;
    RelativeLayout.LayoutParams params = getTitleBarLayoutParams();
    addView(this.titleBar, params);
  }

  public void setTitleBarBackgroundColor(int paramInt) {
    this.titleBar.setBackgroundColor(paramInt);
  }

  public View getTitleBar() {
    return this.titleBar;
  }

  /**
   * Content fills the space from below the bar to the parent bottom; each call adds another view
   * without removing earlier content.
   */
  public void setContentLayout(int paramInt) {
    this.contentView = LayoutInflater.from(getContext()).inflate(paramInt, null);
    RelativeLayout.LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    localLayoutParams.addRule(BELOW, this.titleBar.getId());
    localLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    addView(this.contentView, localLayoutParams);
  }

  public void setContentView(View paramView) {
    this.contentView = paramView;
    RelativeLayout.LayoutParams localLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    localLayoutParams.addRule(BELOW, this.titleBar.getId());
    localLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    addView(this.contentView, localLayoutParams);
  }

  public void showLoading() {
    showLoadingWithText("正在载入...");
  }

  public void showLoadingWithText(String paramString) {
    // The flag makes repeated calls a no-op; the text of an overlay already shown is not updated.
    if (!this.loading) {
      this.loading = true;
      this.loadingView = new LoadingView(this.context);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      params.addRule(BELOW, this.titleBar.getId());
      params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
      this.loadingView.setLoadingText(paramString);
      // Added after existing children, so it draws over content added earlier.
      addView(this.loadingView, params);
    }
  }

  public void hideLoading() {
    if (this.loading) {
      this.loading = false;
      if (this.loadingView != null) {
        removeView(this.loadingView);
        this.loadingView = null;
      }
    }
  }

  /**
   * Reads loadingView rather than the flag; both change together in showLoadingWithText and
   * hideLoading.
   */
  public boolean isLoading() {
    return this.loadingView != null;
  }

  public void showProgress() {
    showProgressWithText("加载中...");
  }

  public void showProgressWithText(String paramString) {
    if (this.progressView == null)
      this.progressView = new LoadProgressView(this.context);
    // Removing an attached instance first lets it be re-added, since addView throws for a child
    // that already has a parent.
    if (this.progressView.getParent() != null)
      removeView(this.progressView);

    this.progressView.setLoadProgressText(paramString);
    // Unlike the loading overlay, no ALIGN_PARENT_BOTTOM rule is added here.
    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(BELOW, this.titleBar.getId());
    this.progressView.startLoading();
    addView(this.progressView, params);
  }

  public void hideProgress() {
    if (this.progressView != null) {
      removeView(this.progressView);
      // Dropped after removal, so the next show creates a new LoadProgressView.
      this.progressView = null;
    }
  }
}

/*
 * Screen container that stacks a title bar above content, loading and progress views using
 * RelativeLayout rules. The bar is inflated hidden and becomes visible once a title, title image
 * or action is set. Its back, title and action children are looked up once at construction.
 * Content and overlays are laid out BELOW the bar's id, so the bar must already be in place when
 * they are added.
 */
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
  /**
   * True between showLoadingWithText and hideLoading; it keeps a second loading overlay from being
   * stacked on the first.
   */
  private boolean loading;
  private int reservedInt;

  public NavigationBarView(Context context) {
    super(context);
    init(context);
  }

  public NavigationBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    initViews();
  }

  private void initViews() {
    this.titleBar = LayoutInflater.from(getContext()).inflate(R.layout.view_navigation, null);
    RelativeLayout.LayoutParams titleBarLayoutParams = getTitleBarLayoutParams();
    this.titleBar.setVisibility(View.GONE);

    // On KitKat and later the bar is padded down by the status bar height and grown by the same
    // amount, so its own content keeps navigation_height. Example: a 24 px status bar and a 48 px
    // bar give a 72 px bar with 24 px of top padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
      this.titleBar.setPadding(0, statusBarHeight, 0, 0);
      titleBarLayoutParams.height = (statusBarHeight + titleBarLayoutParams.height);
    }
    addView(this.titleBar, titleBarLayoutParams);

    // findViewById searches this whole container, and it finds the bar's children only because the
    // bar was added just above. setTitleBar does not repeat these lookups.
    this.backButton = ((ImageView) findViewById(R.id.img_back));
    this.titleText = ((TextView) findViewById(R.id.txt_title));
    this.actionImage = ((ImageView) findViewById(R.id.img_action));
    this.actionText = ((TextView) findViewById(R.id.txt_action));
    this.titleImage = ((ImageView) findViewById(R.id.img_title));
  }

  /**
   * Builds full-width LayoutParams at navigation_height, pinned to the top. It also sets the id on
   * whatever titleBar currently refers to, so setTitleBar assigns the new bar before calling it.
   */
  private RelativeLayout.LayoutParams getTitleBarLayoutParams() {
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.navigation_height));
    params.addRule(ALIGN_PARENT_TOP);
    // Every bar gets the same title_bar_layout id, which content, loading and progress views
    // anchor to with BELOW.
    this.titleBar.setId(R.id.title_bar_layout);
    return params;
  }

  /**
   * The listener is attached only if the bar layout has a back button, and attaching also makes
   * that button visible.
   */
  public void setBackClickListener(View.OnClickListener listener) {
    if (this.backButton != null) {
      showBackButton();
      this.backButton.setOnClickListener(listener);
    }
  }

  public void setTitle(String title) {
    showTitleBar();
    showTitleText();
    this.titleText.setText(title);
  }

  public void setTitleImage(int resId) {
    showTitleBar();
    showTitleImage();
    this.titleImage.setImageResource(resId);
  }

  public void setTitleRes(int resId) {
    showTitleBar();
    showTitleText();
    this.titleText.setText(resId);
  }

  public void setActionText(String text, View.OnClickListener listener) {
    setActionText(text, listener, null);
  }

  /**
   * A null textColor or listener keeps the current color or listener. The image action is hidden
   * afterwards, so only the text action shows.
   */
  public void setActionText(String text, View.OnClickListener listener, Integer textColor) {
    showTitleBar();
    showActionText();
    this.actionText.setText(text);
    if (textColor != null)
      this.actionText.setTextColor(textColor);

    if (listener != null)
      this.actionText.setOnClickListener(listener);

    hideActionImage();
  }

  /**
   * A resId of 0 or less sets no image and leaves the image action's visibility unchanged, but the
   * text action is still hidden.
   */
  public void setActionImage(int resId, View.OnClickListener listener) {
    showTitleBar();
    if (resId > 0) {
      this.actionImage.setImageResource(resId);
      if (listener != null)
        this.actionImage.setOnClickListener(listener);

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
   * The old bar is removed and the new one gets the shared id and top layout. Unlike at
   * construction, no status bar padding or extra height is added here.
   */
  public void setTitleBar(View titleBar) {
    removeView(this.titleBar);
    this.titleBar = titleBar;
    RelativeLayout.LayoutParams params = getTitleBarLayoutParams();
    addView(this.titleBar, params);
  }

  public void setTitleBarBackgroundColor(int color) {
    this.titleBar.setBackgroundColor(color);
  }

  public View getTitleBar() {
    return this.titleBar;
  }

  /**
   * Each call adds another content view without removing earlier ones. The new view fills the
   * space from below the bar to the bottom.
   */
  public void setContentLayout(int layoutId) {
    this.contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(BELOW, this.titleBar.getId());
    params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    addView(this.contentView, params);
  }

  public void setContentView(View contentView) {
    this.contentView = contentView;
    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(BELOW, this.titleBar.getId());
    params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    addView(this.contentView, params);
  }

  public void showLoading() {
    showLoadingWithText("正在载入...");
  }

  /**
   * Does nothing while already loading, so the first text stays. A fresh LoadingView is created
   * for each show that follows a hide.
   */
  public void showLoadingWithText(String text) {
    if (!this.loading) {
      this.loading = true;
      this.loadingView = new LoadingView(this.context);
      LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      params.addRule(BELOW, this.titleBar.getId());
      params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
      this.loadingView.setLoadingText(text);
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
   * Reads the overlay reference rather than the loading flag; the methods above set and clear the
   * two together.
   */
  public boolean isLoading() {
    return this.loadingView != null;
  }

  public void showProgress() {
    showProgressWithText("加载中...");
  }

  /**
   * One LoadProgressView is reused across calls and detached first when attached, because addView
   * rejects a view that already has a parent.
   */
  public void showProgressWithText(String text) {
    if (this.progressView == null)
      this.progressView = new LoadProgressView(this.context);
    if (this.progressView.getParent() != null)
      removeView(this.progressView);

    this.progressView.setLoadProgressText(text);
    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(BELOW, this.titleBar.getId());
    this.progressView.startLoading();
    addView(this.progressView, params);
  }

  /**
   * Dropping the reference means the next showProgressWithText builds a new progress view.
   */
  public void hideProgress() {
    if (this.progressView != null) {
      removeView(this.progressView);
      this.progressView = null;
    }
  }
}

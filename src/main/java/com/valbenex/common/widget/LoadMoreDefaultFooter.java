package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Load-more footer: visible with a loading or tap-to-load message while loading can continue,
 * hidden as soon as a load finishes.
 */
public class LoadMoreDefaultFooter extends RelativeLayout implements LoadMoreUIHandler
{
  private TextView footerText;

  public LoadMoreDefaultFooter(Context paramContext)
  {
    this(paramContext, null);
  }

  public LoadMoreDefaultFooter(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public LoadMoreDefaultFooter(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }

  private void initView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.cube_views_load_more_default_footer, this);
    this.footerText = ((TextView)findViewById(R.id.cube_views_load_more_default_footer_text_view));
  }

  public void onLoadError(LoadMoreContainer paramLoadMoreContainer, int paramInt, String paramString)
  {
  }

  @Override
  public void onLoading(LoadMoreContainer paramLoadMoreContainer)
  {
    setVisibility(View.VISIBLE);
    this.footerText.setText(R.string.cube_views_load_more_loading);
  }

  @Override
  public void onLoadFinish(LoadMoreContainer paramLoadMoreContainer, boolean paramBoolean1, boolean paramBoolean2)
  {
    setVisibility(View.GONE);
  }

  @Override
  public void onWaitToLoadMore(LoadMoreContainer paramLoadMoreContainer)
  {
    setVisibility(View.VISIBLE);
    this.footerText.setText(R.string.cube_views_load_more_click_to_load_more);
  }

  /**
   * Hides or shows the text together with the footer itself; the null check covers any call made
   * before initView has assigned footerText.
   */
  public void setVisibility(int paramInt)
  {
    if (this.footerText != null)
      this.footerText.setVisibility(paramInt);

    super.setVisibility(paramInt);
  }
}

/*
 * Footer view for a cube-views load-more container. It inflates a single text line and reacts to
 * the container's callbacks. It shows a loading message while loading and a tap-to-load message
 * while waiting, hides itself when a load finishes, and does nothing on errors. setVisibility is
 * overridden so the text child always follows the footer's own visibility.
 */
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

public class LoadMoreDefaultFooter extends RelativeLayout implements LoadMoreUIHandler
{
  private TextView footerText;

  public LoadMoreDefaultFooter(Context context)
  {
    this(context, null);
  }

  public LoadMoreDefaultFooter(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public LoadMoreDefaultFooter(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.cube_views_load_more_default_footer, this);
    this.footerText = ((TextView)findViewById(R.id.cube_views_load_more_default_footer_text_view));
  }

  /**
   * Left empty, so an error keeps whatever message and visibility the footer already had.
   */
  public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage)
  {
  }

  @Override
  public void onLoading(LoadMoreContainer container)
  {
    setVisibility(View.VISIBLE);
    this.footerText.setText(R.string.cube_views_load_more_loading);
  }

  @Override
  public void onLoadFinish(LoadMoreContainer container, boolean emptyResult, boolean hasMore)
  {
    setVisibility(View.GONE);
  }

  @Override
  public void onWaitToLoadMore(LoadMoreContainer container)
  {
    setVisibility(View.VISIBLE);
    this.footerText.setText(R.string.cube_views_load_more_click_to_load_more);
  }

  public void setVisibility(int visibility)
  {
    // footerText is null until initView has run, so this guard covers any call made before then.
    if (this.footerText != null)
      this.footerText.setVisibility(visibility);

    super.setVisibility(visibility);
  }
}

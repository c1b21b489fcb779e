package com.valbenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

public class LoadingView extends RelativeLayout
{
  private TextView loadingText = null;

  public LoadingView(Context paramContext)
  {
    super(paramContext);
    initView();
  }

  public LoadingView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }

  public LoadingView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }

  private void initView()
  {
    // Clickable so taps on the overlay are consumed instead of reaching views beneath it.
    setClickable(true);
    ViewGroup localView = (ViewGroup) ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.loading_layout, this, true);
    this.loadingText = ((TextView)localView.findViewById(R.id.loading_msg));
  }

  /**
   * loadingText is assigned in every constructor, so both setters work right after construction.
   */
  public void setLoadingText(String paramString)
  {
    this.loadingText.setText(paramString);
  }

  public void setLoadingTextVisible(int paramInt)
  {
    this.loadingText.setVisibility(paramInt);
  }
}

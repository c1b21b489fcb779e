/*
 * Full-area loading overlay that inflates a layout holding one message text view. It exposes
 * setters for that text and for its visibility.
 */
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

  public LoadingView(Context context)
  {
    super(context);
    initView();
  }

  public LoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView();
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView()
  {
    // Being clickable, the overlay consumes taps so they do not reach views underneath it.
    setClickable(true);
    // The layout is attached straight to this view (attachToRoot true), so the returned root is
    // this LoadingView and the text view is found through it.
    ViewGroup view = (ViewGroup) ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.loading_layout, this, true);
    this.loadingText = ((TextView)view.findViewById(R.id.loading_msg));
  }

  public void setLoadingText(String text)
  {
    this.loadingText.setText(text);
  }

  public void setLoadingTextVisible(int visibility)
  {
    this.loadingText.setVisibility(visibility);
  }
}

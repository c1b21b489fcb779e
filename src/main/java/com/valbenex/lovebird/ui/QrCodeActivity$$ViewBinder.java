/*
 * Binds the QR-code screen's eight views into the activity's package-visible fields and clears
 * them again. bind looks up each id in source with findRequiredView, then castView converts the
 * view to the field's type, which is inferred from the field being assigned. The quoted field name
 * is passed along so a missing view or a wrong type can be reported against that field. unbind
 * drops the same eight references.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qr_code_head, "field 'headIV'");
    target.headIV = finder.castView(view, R.id.qr_code_head, "field 'headIV'");
    view = finder.findRequiredView(source, R.id.qr_code_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.qr_code_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.qr_code_gender, "field 'genderTV'");
    target.genderTV = finder.castView(view, R.id.qr_code_gender, "field 'genderTV'");
    view = finder.findRequiredView(source, R.id.qr_code_iv, "field 'qrCodeIV'");
    target.qrCodeIV = finder.castView(view, R.id.qr_code_iv, "field 'qrCodeIV'");
    view = finder.findRequiredView(source, R.id.share_wx, "field 'wxBtn'");
    target.wxBtn = finder.castView(view, R.id.share_wx, "field 'wxBtn'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'qqBtn'");
    target.qqBtn = finder.castView(view, R.id.share_qq, "field 'qqBtn'");
    view = finder.findRequiredView(source, R.id.share_weibo, "field 'weiboBtn'");
    target.weiboBtn = finder.castView(view, R.id.share_weibo, "field 'weiboBtn'");
    view = finder.findRequiredView(source, R.id.qr_code_ll, "field 'qrCodeLL'");
    target.qrCodeLL = finder.castView(view, R.id.qr_code_ll, "field 'qrCodeLL'");
  }

  /**
   * Nulls exactly the fields bind filled, so the target keeps no view references after teardown.
   */
  @Override public void unbind(T target) {
    target.headIV = null;
    target.nameTV = null;
    target.genderTV = null;
    target.qrCodeIV = null;
    target.wxBtn = null;
    target.qqBtn = null;
    target.weiboBtn = null;
    target.qrCodeLL = null;
  }
}

/*
 * Fills ChatActivity's list, input and send-button fields from the views found by id in the
 * source. unbind sets those same fields back to null, so the activity no longer holds the views.
 */
package com.valbenex.lovebird.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbenex.lovebird.R;

public class ChatActivity$$ViewBinder<T extends com.valbenex.lovebird.ui.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that error. So after bind each field is non-null.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chat_message_input, "field 'messageInputET'");
    target.messageInputET = (EditText) finder.castView(view, R.id.chat_message_input, "field 'messageInputET'");
    view = finder.findRequiredView(source, R.id.chat_message_send, "field 'sendBtn'");
    target.sendBtn = (TextView) finder.castView(view, R.id.chat_message_send, "field 'sendBtn'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.messageInputET = null;
    target.sendBtn = null;
  }
}

/*
 * Connects ConsultantChatActivity to its layout. inject looks up the chat list, the input field
 * and the send button by id as required views and casts them into the activity's fields. It also
 * routes send-button clicks through a debouncing listener to the activity's onClick. reset nulls
 * the three fields but leaves the click listener on the button.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.DropdownListView;

public class ConsultantChatActivity$$ViewInjector<T extends ConsultantChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.chatListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'");
    target.inputSms = finder.castView(view, R.id.input_sms, "field 'inputSms'");
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendMsgBtn' and method 'onClick'");
    target.sendMsgBtn = finder.castView(view, R.id.send_sms, "field 'sendMsgBtn'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }
  @Override public void reset(T target) {
    target.mListView = null;
    target.inputSms = null;
    target.sendMsgBtn = null;
  }
}

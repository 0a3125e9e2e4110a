/*
 * ButterKnife ViewBinder for MainPagerFragment. bind looks up five views by id in the source,
 * including the pull-to-refresh list, casts each to its field's declared type and assigns it.
 * unbind sets the same five fields back to null.
 */
package com.lantario.fine.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class MainPagerFragment$$ViewBinder<T extends MainPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with a message naming the field when the id is absent, so the
    // fragment's layout must contain all five ids.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.home_chat_new_msg_iv, "field 'homeChatNewMsgIv'");
    target.homeChatNewMsgIv = finder.castView(view, R.id.home_chat_new_msg_iv, "field 'homeChatNewMsgIv'");
    view = finder.findRequiredView(source, R.id.chat_view, "field 'chatView'");
    target.chatView = finder.castView(view, R.id.chat_view, "field 'chatView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.homeChatNewMsgIv = null;
    target.chatView = null;
    target.listView = null;
  }
}

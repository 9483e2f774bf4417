/*
 * Connects a GroupDetailActivity to the views of its layout and routes their clicks back to it.
 * The constructor looks up each view by resource id, checks its type and stores it in the
 * activity's field. For each clickable view it also keeps a second reference here and installs a
 * debouncing listener that forwards to the activity's onClick. unbind reverses this: it clears the
 * activity fields, removes every installed listener and drops its own references, and it may
 * succeed only once per binding. All lookups happen in the constructor, so the layout must already
 * be inflated when it runs.
 */
package com.melnono.score.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.widget.CustomGridView;
import com.melnono.score.widget.switchbutton.SwitchButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Implementing Unbinder lets the owner keep the returned object and release every binding through
 * one unbind call.
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private GroupDetailActivity target;

  /**
   * Each view field like this one mirrors a clickable view, so its listener can still be removed
   * in unbind after the activity's own field has been set to null.
   */
  private View viewRlMainLeft;

  private View viewGroupMemberSizeItem;

  private View viewGroupMemberOnlineStatus;

  private View viewAcLlSearchChattingRecords;

  private View viewLlGroupPort;

  private View viewLlGroupName;

  private View viewGroupAnnouncement;

  private View viewSwGroupNotfaction;

  private View viewSwGroupTop;

  private View viewGroupClean;

  private View viewGroupQuit;

  private View viewGroupDismiss;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's content hierarchy, that is, after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    // Stored first so unbind can later find and clear the same activity.
    this.target = target;

    View view;
    // The quoted text names the field and method that need this view and becomes part of the
    // exception message if the id is missing, so a bad layout fails here at bind time rather than
    // later with a null field.
    view = Utils.findRequiredView(source, R.id.rl_main_left, "field 'rlMainLeft' and method 'onClick'");
    // castView checks that the found view really is a PercentRelativeLayout; a different class
    // raises an exception naming this field instead of a ClassCastException somewhere later.
    target.rlMainLeft = Utils.castView(view, R.id.rl_main_left, "field 'rlMainLeft'", PercentRelativeLayout.class);
    viewRlMainLeft = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on a
    // later main-thread pass, so a quick double tap on the back area produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls the same onClick, so the activity must tell
        // them apart by v.getId().
        target.onClick(v);
      }
    });
    // Views bound with findRequiredViewAsType only need a field and get no listener; lookup and
    // type check happen in one call.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rlTitleContainerMain = Utils.findRequiredViewAsType(source, R.id.rl_titleContainer_main, "field 'rlTitleContainerMain'", PercentRelativeLayout.class);
    // Bound as the project's CustomGridView, so the layout element must be that class or a
    // subclass.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", CustomGridView.class);
    target.groupMemberSize = Utils.findRequiredViewAsType(source, R.id.group_member_size, "field 'groupMemberSize'", TextView.class);
    // Same pattern as the back area: find, cast to RelativeLayout, remember for unbind, then
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.group_member_size_item, "field 'groupMemberSizeItem' and method 'onClick'");
    target.groupMemberSizeItem = Utils.castView(view, R.id.group_member_size_item, "field 'groupMemberSizeItem'", RelativeLayout.class);
    viewGroupMemberSizeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGroupMemberOnlinestatus = Utils.findRequiredViewAsType(source, R.id.tv_group_member_onlinestatus, "field 'tvGroupMemberOnlinestatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_member_online_status, "field 'groupMemberOnlineStatus' and method 'onClick'");
    target.groupMemberOnlineStatus = Utils.castView(view, R.id.group_member_online_status, "field 'groupMemberOnlineStatus'", RelativeLayout.class);
    viewGroupMemberOnlineStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The search-records row is a LinearLayout here; changing its type in the layout requires
    // changing this cast too.
    view = Utils.findRequiredView(source, R.id.ac_ll_search_chatting_records, "field 'acLlSearchChattingRecords' and method 'onClick'");
    target.acLlSearchChattingRecords = Utils.castView(view, R.id.ac_ll_search_chatting_records, "field 'acLlSearchChattingRecords'", LinearLayout.class);
    viewAcLlSearchChattingRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", SimpleDraweeView.class);
    // Both the avatar row and the name row are click targets, while the avatar image and the name
    // text inside them are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_group_port, "field 'llGroupPort' and method 'onClick'");
    target.llGroupPort = Utils.castView(view, R.id.ll_group_port, "field 'llGroupPort'", LinearLayout.class);
    viewLlGroupPort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_name, "field 'llGroupName' and method 'onClick'");
    target.llGroupName = Utils.castView(view, R.id.ll_group_name, "field 'llGroupName'", LinearLayout.class);
    viewLlGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.acLlGroupAnnouncementDivider = Utils.findRequiredViewAsType(source, R.id.ac_ll_group_announcement_divider, "field 'acLlGroupAnnouncementDivider'", LinearLayout.class);
    // The announcement row gets a listener, but its divider, bound just above, does not.
    view = Utils.findRequiredView(source, R.id.group_announcement, "field 'groupAnnouncement' and method 'onClick'");
    target.groupAnnouncement = Utils.castView(view, R.id.group_announcement, "field 'groupAnnouncement'", LinearLayout.class);
    viewGroupAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupCode = Utils.findRequiredViewAsType(source, R.id.group_code, "field 'groupCode'", LinearLayout.class);
    // Only a click listener is attached to this switch, not a checked-change listener, so its
    // state reaches the activity only through onClick(v).
    view = Utils.findRequiredView(source, R.id.sw_group_notfaction, "field 'swGroupNotfaction' and method 'onClick'");
    target.swGroupNotfaction = Utils.castView(view, R.id.sw_group_notfaction, "field 'swGroupNotfaction'", SwitchButton.class);
    viewSwGroupNotfaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_group_top, "field 'swGroupTop' and method 'onClick'");
    target.swGroupTop = Utils.castView(view, R.id.sw_group_top, "field 'swGroupTop'", SwitchButton.class);
    viewSwGroupTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The clean row, like every other click target here, shares the single onClick entry point.
    view = Utils.findRequiredView(source, R.id.group_clean, "field 'groupClean' and method 'onClick'");
    target.groupClean = Utils.castView(view, R.id.group_clean, "field 'groupClean'", LinearLayout.class);
    viewGroupClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupDisplaynameText = Utils.findRequiredViewAsType(source, R.id.group_displayname_text, "field 'groupDisplaynameText'", TextView.class);
    target.groupDisplayname = Utils.findRequiredViewAsType(source, R.id.group_displayname, "field 'groupDisplayname'", LinearLayout.class);
    // Quit and dismiss buttons are both required lookups; if either id were absent the whole
    // binding would fail, so the layout must contain both.
    view = Utils.findRequiredView(source, R.id.group_quit, "field 'groupQuit' and method 'onClick'");
    target.groupQuit = Utils.castView(view, R.id.group_quit, "field 'groupQuit'", Button.class);
    viewGroupQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_dismiss, "field 'groupDismiss' and method 'onClick'");
    target.groupDismiss = Utils.castView(view, R.id.group_dismiss, "field 'groupDismiss'", Button.class);
    viewGroupDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind call fails fast here instead of reaching the view fields below, which the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above trips on any later call.
    this.target = null;

    // Nulls every field the constructor assigned, all 23 of them, so the activity holds no view
    // references after unbind.
    target.rlMainLeft = null;
    target.tvMainTitle = null;
    target.rlTitleContainerMain = null;
    target.gridview = null;
    target.groupMemberSize = null;
    target.groupMemberSizeItem = null;
    target.tvGroupMemberOnlinestatus = null;
    target.groupMemberOnlineStatus = null;
    target.acLlSearchChattingRecords = null;
    target.ivPersonal = null;
    target.llGroupPort = null;
    target.groupName = null;
    target.llGroupName = null;
    target.acLlGroupAnnouncementDivider = null;
    target.groupAnnouncement = null;
    target.groupCode = null;
    target.swGroupNotfaction = null;
    target.swGroupTop = null;
    target.groupClean = null;
    target.groupDisplaynameText = null;
    target.groupDisplayname = null;
    target.groupQuit = null;
    target.groupDismiss = null;

    // Each anonymous listener captured the activity as target, so removing it breaks the
    // view-to-activity link; these twelve view fields match the twelve listeners installed in the
    // constructor.
    viewRlMainLeft.setOnClickListener(null);
    viewRlMainLeft = null;
    viewGroupMemberSizeItem.setOnClickListener(null);
    viewGroupMemberSizeItem = null;
    viewGroupMemberOnlineStatus.setOnClickListener(null);
    viewGroupMemberOnlineStatus = null;
    viewAcLlSearchChattingRecords.setOnClickListener(null);
    viewAcLlSearchChattingRecords = null;
    viewLlGroupPort.setOnClickListener(null);
    viewLlGroupPort = null;
    viewLlGroupName.setOnClickListener(null);
    viewLlGroupName = null;
    viewGroupAnnouncement.setOnClickListener(null);
    viewGroupAnnouncement = null;
    viewSwGroupNotfaction.setOnClickListener(null);
    viewSwGroupNotfaction = null;
    viewSwGroupTop.setOnClickListener(null);
    viewSwGroupTop = null;
    viewGroupClean.setOnClickListener(null);
    viewGroupClean = null;
    viewGroupQuit.setOnClickListener(null);
    viewGroupQuit = null;
    viewGroupDismiss.setOnClickListener(null);
    viewGroupDismiss = null;
  }
}

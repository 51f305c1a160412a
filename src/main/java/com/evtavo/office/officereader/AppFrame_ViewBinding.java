/*
 * Binds an AppFrame's title TextView and container LinearLayout to views found by id in a source
 * view, and clears both fields on unbind.
 */
package com.evtavo.office.officereader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppFrame_ViewBinding implements Unbinder {
  private AppFrame target;

  public AppFrame_ViewBinding(AppFrame target) {
    // Uses the AppFrame itself as the root in which the views are looked up.
    this(target, target);
  }

  public AppFrame_ViewBinding(AppFrame target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_app__title, "field 'tvTitle'", TextView.class);
    target.lnlContainer = Utils.findRequiredViewAsType(source, R.id.lnl_act_app__container, "field 'lnlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppFrame target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lnlContainer = null;
  }
}

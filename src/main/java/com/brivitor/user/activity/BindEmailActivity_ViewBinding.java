/*
 * Connects the title and back views of BindEmailActivity to its fields by id, searching the decor
 * view when no root view is given, and clears them again on unbind.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitor.user.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
	private BindEmailActivity activity;

	@UiThread
	public BindEmailActivity_ViewBinding(BindEmailActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public BindEmailActivity_ViewBinding(BindEmailActivity activity, View view) {
		this.activity = activity;

		// A required lookup, so a layout without this id fails here instead of leaving the field
		// null.
		activity.mTitleView = Utils.findRequiredViewAsType(view,R.id.title,"field \'mTitleView\'", TextView.class);
		activity.mBackButton = Utils.findRequiredView(view,R.id.back,"field \'mBackButton\'");
	}

	@Override
	@CallSuper
	public void unbind() {
		BindEmailActivity target = activity;
		// unbind may run once; a second call throws because the activity reference was already
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.mTitleView = null;
		target.mBackButton = null;
	}
}

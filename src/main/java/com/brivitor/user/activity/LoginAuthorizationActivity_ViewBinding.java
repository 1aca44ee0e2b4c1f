/*
 * Binds the login-authorization screen's views to the activity's fields with ButterKnife helpers,
 * and routes clicks on the arrow image and on the login button to the activity's onClick. The
 * constructor looks up each view by id under the given root view, casts it to the field's type and
 * stores it in the activity. It also keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every field the constructor set, along with both listeners, and it may
 * run only once per binding.
 */
package com.brivitor.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.user.R;

public class LoginAuthorizationActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value here means the bindings were already cleared.
     */
    private LoginAuthorizationActivity target;

    /**
     * The arrow and login views are kept only so unbind can remove their click listeners without
     * another lookup.
     */
    private View imgvArrowView;
    private View btnLoginView;

    @UiThread
    public LoginAuthorizationActivity_ViewBinding(LoginAuthorizationActivity target) {
        // The window's decor view is the search root, so every id must exist somewhere in the
        // activity's whole window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAuthorizationActivity_ViewBinding(final LoginAuthorizationActivity target, View source) {
        this.target = target;

        target.imgvIconTip = Utils.findRequiredViewAsType(source, R.id.imgvIconTip, "field 'imgvIconTip'", ImageView.class);
        target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error. The plain View is fetched first so one reference can serve
        // both the cast field and the listener.
        view = Utils.findRequiredView(source, R.id.imgvArrow, "field 'imgvArrow' and method 'onClick'");
        target.imgvArrow = Utils.castView(view, R.id.imgvArrow, "field 'imgvArrow'", ImageView.class);
        imgvArrowView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so doClick, and
        // with it target.onClick, runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name and the layout id differ here, so a rename in the layout must target
        // base_toolbar_title_line.
        target.imgvTitleLine = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title_line, "field 'imgvTitleLine'", ImageView.class);
        target.imgvRedLogo = Utils.findRequiredViewAsType(source, R.id.imgvRedLogo, "field 'imgvRedLogo'", ImageView.class);
        target.imgvUserIcon = Utils.findRequiredViewAsType(source, R.id.imgview_user_icon, "field 'imgvUserIcon'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
        target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAuthorizationActivity target = this.target;
        // A second call to unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgvIconTip = null;
        target.rlUserInfo = null;
        target.imgvArrow = null;
        target.imgvTitleLine = null;
        target.imgvRedLogo = null;
        target.imgvUserIcon = null;
        target.tvUserName = null;
        target.btnLogin = null;
        target.mLoadGifView = null;
        target.mLoadTv = null;
        target.mLoadLayout = null;

        // The listeners reference target, so they are detached before the stored views are
        // dropped.
        imgvArrowView.setOnClickListener(null);
        imgvArrowView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}

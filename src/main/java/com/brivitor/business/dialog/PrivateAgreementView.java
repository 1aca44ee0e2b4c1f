/*
 * Builds a consent panel from a layout and adds it to, or removes it from, a container the caller
 * supplies. The constructor inflates the panel, sends its two buttons to this class's onClick, and
 * fills the text with four coloured spans. Two of the spans are tappable phrases that open web
 * pages by key, and two only colour the ranges after them. Button taps are passed on to
 * PrivateAgreementListener. show and hide only change the container's children and visibility,
 * with agreementShown preventing a second add.
 */
package com.brivitor.business.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class PrivateAgreementView implements View.OnClickListener {

    /**
     * May be null, in which case show and hide do nothing.
     */
    private ViewGroup container;
    private View rootView;
    private TextView contentView;
    private Context context;
    /**
     * True from a successful show until the next hide.
     */
    private boolean agreementShown;
    private PrivateAgreementListener listener;


    public PrivateAgreementView(@NonNull Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        initView();
    }

    public void setListener(PrivateAgreementListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // Inflated without a parent; it is attached only when show adds it to the container.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_dialog_private_agreement, null);
        contentView = rootView.findViewById(R.id.tv_content);

        rootView.findViewById(R.id.btn_01).setOnClickListener(this);
        rootView.findViewById(R.id.btn_02).setOnClickListener(this);

        // Without a link movement method, taps on ClickableSpans never reach their onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // transparent highlight when a link is tapped
        contentView.setHighlightColor(0);
        setupAgreementText();
    }

    public void show() {
        // Adding a view that already has a parent throws IllegalStateException, so a repeated show
        // is ignored.
        if (container == null || agreementShown) {
            return;
        }
        agreementShown = true;
        container.setVisibility(View.VISIBLE);
        container.addView(rootView);

    }

    public void hide() {
        if (container == null) {
            return;
        }
        // Removing a view the container does not hold does nothing, so calling hide before show is
        // harmless.
        container.removeView(rootView);
        container.setVisibility(View.GONE);
        agreementShown = false;
    }

    private void setupAgreementText() {
        String agreementText = "\u60a8\u4e5f\u53ef\u4ee5\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5173\u95ed\u6388\u6743\uff0c\u4f46\u53ef\u80fd\u5f71\u54cd\u90e8\u5206\u529f\u80fd\u4f7f\u7528\uff0c\u8bf7\u5728\u4f7f\u7528\u524d\u67e5\u770b\u5e76\u540c\u610f\u5b8c\u6574\u7684\u300a\u9690\u79c1\u653f\u7b56\u300b\u548c\u300a\u7528\u6237\u534f\u8bae\u300b ";
        // lastIndexOf takes the final occurrence; both searched phrases are inside the literal, so
        // both indexes are non-negative.
        int privacyPolicyIndex = agreementText.lastIndexOf("\u300a\u9690\u79c1\u653f\u7b56\u300b");
        int userAgreementIndex = agreementText.lastIndexOf("\u300a\u7528\u6237\u534f\u8bae\u300b");
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText);

        ClickableSpan privacyPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // "private_policy" is the key GlobalJumpUtil uses to choose the web page; the
                // user-agreement span below passes "agreement".
                GlobalJumpUtil.launchWeb(context, "private_policy");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.basic_color_f96d6f));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };


        ClickableSpan userAgreementClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                GlobalJumpUtil.launchWeb(context, "agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.basic_color_f96d6f));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // Clickable only by type: onClick is empty, and the span exists to recolour text.
        ClickableSpan firstColorSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };

        ClickableSpan secondColorSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        };

        // Each searched phrase is six characters long, so [index, index + 6) covers exactly that
        // phrase; for example, an index of 40 spans characters 40 to 45.
        spannable.setSpan(privacyPolicyClickSpan, privacyPolicyIndex, privacyPolicyIndex + 6, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(userAgreementClickSpan, userAgreementIndex, userAgreementIndex + 6, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        // The first colour span runs from the end of the first phrase to the start of the second,
        // one character in this literal; the second runs from the end of the second phrase to the
        // end of the text, which here is only the trailing space.
        spannable.setSpan(firstColorSpan, privacyPolicyIndex + 6, userAgreementIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(secondColorSpan, userAgreementIndex + 6, agreementText.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);



        contentView.setText(spannable);

    }

    @Override
    public void onClick(View view) {
        // With no listener, button taps have no effect and the panel stays as it is.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        // btn_01 goes to onPrivacyPolicyClick and btn_02 to onUserAgreementClick; the callee
        // decides whether to call hide.
        if (id == R.id.btn_01) {
            listener.onPrivacyPolicyClick(this, view);
        } else if (id == R.id.btn_02) {
            listener.onUserAgreementClick(this, view);
        }
    }

    public interface PrivateAgreementListener {
        public void onPrivacyPolicyClick(PrivateAgreementView view, View btnView);

        public void onUserAgreementClick(PrivateAgreementView view, View btnView);
    }


}

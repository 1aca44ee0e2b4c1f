/*
 * Shows an editable nickname field with a live weighted-length counter capped at 16, an optional
 * prompt line, a clear button and a loading overlay. Callers pass the starting name and prompt
 * settings through the setters before the view is built. inflateView then fills the field, colors
 * the counter and attaches the listeners. Each edit goes through a text watcher that weights
 * characters, cuts the text once the total passes 16 and refreshes the counter, and the caller
 * reads the result back with getNickName.
 */
package com.brivitor.user.view.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.user.R;
import com.brivitor.user.R2;

/**
 * <pre>
 *     desc   : 修改名称View
 * </pre>
 */
public class ModifyNickNameFragment extends BaseFragment {

    /**
     * Only two values set a prompt text; any other value still shows the prompt but leaves its
     * existing text.
     */
    private String promptType;
    /**
     * Boxed and unboxed in initContent, so setPromptConfig has to be called before the view is
     * inflated.
     */
    private Boolean promptEnabled;

    private String nickName;

    @BindView(R2.id.nick_name)
    EditText mEtNickName;
    @BindView(R2.id.nick_name_num)
    TextView mNickNameNum;
    @BindView(R2.id.clear_nickname)
    ImageView mClear;
    @BindView(R2.id.first_prompt)
    TextView mFirstPrompt;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint)
    TextView mLoadTv;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_modify_nickname;
    }

    @Override
    protected void inflateView(View rootView) {
        initContent(rootView);
        initListeners();
    }

    /**
     * Computes the counter directly because the watcher is attached afterwards; the starting
     * setText neither fires the watcher nor truncates a name already over 16, and such a name
     * shows red because the test here is >= 16.
     */
    private void initContent(View view) {

        if (promptEnabled) {
            mFirstPrompt.setVisibility(View.VISIBLE);
            switch (promptType) {
                case "padName":
                    mFirstPrompt.setText("列表会根据云手机名字进行排序");
                    break;
                case "nickName":
                    mFirstPrompt.setText("快给你的红手指专业版用户设置一个昵称吧！");
                    break;
                default:
                    break;
            }
        } else {
            mFirstPrompt.setVisibility(View.INVISIBLE);
        }

        mEtNickName.setText(nickName);
        // Puts the cursor at the end of the starting name.
        mEtNickName.setSelection(mEtNickName.getText().toString().length());

        int weightedLength=getWeightedLength(mEtNickName.getText().toString());
        mNickNameNum.setText(weightedLength + "/16");
        if (weightedLength >= 16) {
            mNickNameNum.setTextColor(getResources().getColor(R.color.basic_text_red_general));
        } else {
            mNickNameNum.setTextColor(0xFFacb5bb);
        }
    }

    private void initListeners() {
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Ignores a rapid repeat tap; clearing the text fires the watcher, which resets
                // the counter to 0/16.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                mEtNickName.setText("");
            }
        });

        mEtNickName.addTextChangedListener(nickNameWatcher);
    }


    /**
     * Characters with codes 32 to 'z' count 1, or 2 if StringHelper.punctuationFormat accepts
     * them; every other character, including '{' and above and all CJK, counts 2. Example: eight
     * CJK characters total 16 and turn the counter red; typing a ninth reaches 18 at index 8, so
     * the text is cut back to the first eight.
     */
    private TextWatcher nickNameWatcher = new TextWatcher() {
        /**
         * 监控名称输入合规性 中文算两个 英文算一个 最长16个字符
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String inputString = editable.toString();
            int charLength = 0;

            /**
             * 标点符号也按两个字符计算
             */
            for (int i = 0; i < inputString.length(); i++) {
                char ch = inputString.charAt(i);
                if (ch >= 32 && ch <= 'z') {
                    if (StringHelper.punctuationFormat(String.valueOf(ch))) {
                        charLength = charLength + 2;
                    } else {
                        charLength = charLength + 1;
                    }
                } else {
                    charLength = charLength + 2;
                }
                if (charLength > 16) {
                    // Keeps only the characters before the one that crossed the limit. setText
                    // re-enters this watcher, and that nested pass updates the counter, so this
                    // pass returns without touching it.
                    CharSequence cs = editable.subSequence(0, i).toString();
                    mEtNickName.setText(cs);
                    mEtNickName.setSelection(cs.length());
                    return;
                }

            }

            // unbind sets the counter field to null, so text events arriving after that stop here.
            if (mNickNameNum == null) return;
            // Red only at exactly 16, the highest total that survives truncation.
            if (charLength == 16) {
                mNickNameNum.setTextColor(getResources().getColor(R.color.basic_text_red_general));
            } else {
                mNickNameNum.setTextColor(0xFFacb5bb);
            }
            if (mNickNameNum != null) {
                mNickNameNum.setText(charLength + "/16");
            }

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    };


    /**
     * Uses the same weighting as the watcher but with no cap; it sizes the counter for the
     * starting name.
     */
    private int getWeightedLength(String inputString) {
        int charLength = 0;

        /**
         * 标点符号也按两个字符计算
         */
        for (int i = 0; i < inputString.length(); i++) {
            char ch = inputString.charAt(i);
            if (ch >= 32 && ch <= 'z') { /* 判断是否为键盘上可以输入的字符 */
                if (StringHelper.punctuationFormat(String.valueOf(ch))) {
                    charLength = charLength + 2;
                } else {
                    charLength = charLength + 1;
                }

            } else {
                charLength = charLength + 2;
            }
        }
        return charLength;
    }

    public void setNickName(String nickName){
        this.nickName=nickName;
    }

    public void setPromptConfig(boolean promptEnabled,String promptString){
        this.promptEnabled=promptEnabled;
        this.promptType=promptString;
    }

    /**
     * 返回新昵称
     */
    public String getNickName(){
        // Trimmed, so leading and trailing spaces that the watcher counted are not part of the
        // returned name.
        return mEtNickName.getText().toString().trim();
    }

    public LoadingUtils createLoadingUtils(){
        // Builds a new helper around the loading layout, text and indicator on every call, so the
        // views must already be bound; its success hook does nothing.
        return new LoadingUtils(mLoadLayout,null,mLoadTv,mLoadGifView,""){

            @Override
            public void onSuccess() {

            }
        };
    }
}

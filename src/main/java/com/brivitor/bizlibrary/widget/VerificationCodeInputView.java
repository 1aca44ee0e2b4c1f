package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input for a 6-digit SMS code shown as one box per digit. Typing goes to a transparent field
 * over the boxes; the listener hears onInput while the code is incomplete and onComplete with
 * the code once all digits are in.
 */
public class VerificationCodeInputView extends FrameLayout {
    /**
     * This one constant sets the box count, the input length limit and the completion check, so
     * changing it changes all three together.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {

        void onComplete(String code);

        void onInput();
    }

    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mInput;
    private OnInputListener mListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // At density 3 a box is 120px and a gap 24px, so the row is 6*120 + 5*24 = 840px wide.
        int size = (int) (40 * density);
        int gap = (int) (8 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(0xFF333333);
            box.setBackgroundColor(0xFFF2F2F2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The first box has no left margin, so six boxes get exactly five gaps.
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at six characters, so the box loop never sees more digits than
        // there are boxes.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // The field's text and background are transparent, so only the boxes show digits. Because
        // the field covers the whole view, a tap anywhere focuses it.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setBackgroundColor(Color.TRANSPARENT);
        mInput.setCursorVisible(false);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the typed length are blanked, so deleting a digit empties its
                    // box.
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (mListener == null) {
                    return;
                }
                // This runs on every edit that leaves six digits, so replacing a digit in a full
                // code reports onComplete again.
                if (code.length() == CODE_LENGTH) {
                    mListener.onComplete(code);
                } else {
                    mListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public void clearCode() {
        // Clearing goes through the text watcher: the boxes are emptied and the listener hears
        // onInput.
        mInput.setText("");
    }

    /**
     * Gives the code field the focus (true) or takes it away (false).
     */
    public void setIsHasFocus(boolean hasFocus) {
        if (hasFocus) {
            mInput.requestFocus();
        } else {
            mInput.clearFocus();
        }
    }
}

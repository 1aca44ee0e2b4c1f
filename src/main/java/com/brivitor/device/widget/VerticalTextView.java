/*
 * Draws text top to bottom in columns laid out left to right. onMeasure counts columns by stepping
 * one lineSpacing per character and wrapping at the available height or at maxCharsPerColumn. It
 * then stores the tallest column as maxHeight, and onDraw wraps at that same height. updateMetrics
 * derives the cell width and step from the paint and must run after initPaint, which reads XML
 * attributes. With a column limit, the last column ends in three dots when text remains.
 */
package com.brivitor.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivitor.device.R;

public class VerticalTextView extends View {
    private AttributeSet attrs;
    private Paint paint;
    /**
     * Must not be null: measuring and drawing both call text.length().
     */
    private String text = "";
    private Paint.FontMetrics fontMetrics;
    private int charWidth = 0;
    private int contentWidth = 0;
    /**
     * Holds the height offered by the parent during measuring, then the measured content height
     * that drawColumns wraps against.
     */
    private int maxHeight = 0;
    private int lineSpacing;

    private float textSize = 24;
    private int textColor = Color.parseColor("#333333");
    private int maxCharsPerColumn = 12;
    /**
     * Values of 0 or less mean no column limit.
     */
    private int maxColumns = -1;

    public VerticalTextView(Context context) {
        super(context);
        initPaint();
        updateMetrics();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initPaint();
        updateMetrics();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
        requestLayout();
    }

    public final void setTextSize(float size) {
        if (size != paint.getTextSize()) {
            textSize = size;
            updateMetrics();
            invalidate();
            requestLayout();
        }
    }

    public final void setTextColor(int color) {
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height often arrives with size 0. The guard in measureContent then still
        // fits one character per column.
        maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureContent(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int currentX = 0;
        int itemNum = 0;
        // Starts at one column because even empty text is given one column width.
        int contentLength = 1;

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                contentLength++;
                currentX = 0;
                itemNum = 0;
                continue;
            }

            // two adjacent matching chars (e.g. a surrogate pair) take one cell
            if (isDrawableChar(ch)) {
                if (i + 1 < text.length()) {
                    char next = text.charAt(i + 1);
                    if (isDrawableChar(next)) {
                        i++;
                    }
                }
            }

            currentX += lineSpacing;
            itemNum++;

            // The check currentX > lineSpacing keeps at least one character in a column when the
            // height is smaller than one step. For example, with height 100, lineSpacing 20 and 7
            // characters, the sixth reaches 120 and starts a second column.
            if ((currentX > maxHeight && currentX > lineSpacing) || itemNum > maxCharsPerColumn) {
                contentLength++;
                // Stepping back makes the character that overflowed be counted again as the first
                // cell of the new column.
                i--;
                itemNum = 0;
                currentX = 0;
            } else if (maxWidth < currentX) {
                maxWidth = currentX;
            }
        }

        if (maxColumns > 0 && contentLength > maxColumns) {
            contentWidth = maxColumns * charWidth;
        } else {
            contentWidth = contentLength * charWidth;
        }
        // For the example above, the tallest column is 100 and lineSpacing/2 is 10, so the
        // measured height is 110.
        maxHeight = maxWidth + lineSpacing / 2;
        setMeasuredDimension(resolveMeasuredSize(contentWidth, widthMeasureSpec,
                0), resolveMeasuredSize(maxHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawColumns(canvas);
    }

    private void drawColumns(Canvas canvas) {
        // Half a cell, because the paint centres each glyph on x.
        float startX = charWidth >> 1;
        int itemNum = 1;
        float currentY = 0.0F;
        for (int i = 0; i < this.text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                itemNum++;
                startX += charWidth;
                currentY = 0.0F;
                continue;
            }

            currentY += lineSpacing;
            if (currentY > maxHeight) {
                itemNum++;
                startX += charWidth;
                i--;
                currentY = 0.0F;
                continue;
            }

            // Once the last allowed column is reached (itemNum is at least maxColumns), more text
            // remains and the next step would pass maxHeight, three dots are drawn at -10, -2 and
            // +6 px from the baseline and drawing stops.
            if (maxColumns > 0 && itemNum + 1 > maxColumns && i + 1 < text.length()
                    && currentY + lineSpacing > maxHeight) {
                canvas.drawText("·", startX, currentY - 10, paint);
                canvas.drawText("·", startX, currentY - 2, paint);
                canvas.drawText("·", startX, currentY + 6, paint);
                break;
            }

            // When two adjacent characters both match isDrawableChar, they are drawn as one string
            // in one cell, just as measuring counted them.
            if (isDrawableChar(ch) && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                if (isDrawableChar(next)) {
                    canvas.drawText(String.valueOf(new char[]{ch, next}), startX, currentY, paint);
                    i++;
                } else {
                    canvas.drawText(String.valueOf(ch), startX, currentY, paint);
                }
            } else {
                canvas.drawText(String.valueOf(ch), startX, currentY, paint);
            }
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Only the XML constructor sets attrs. Then the size default becomes 14 instead of the
        // field's 24. If reading throws, values already read are kept and the rest keep their
        // defaults.
        if (null != attrs) {
            TypedArray typedArray;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.device_VerticalTextView, 0, 0);
                textSize = typedArray.getDimension(R.styleable.device_VerticalTextView_device_textSize, 14);
                textColor = typedArray.getColor(R.styleable.device_VerticalTextView_device_textColor, textColor);
                text = typedArray.getString(R.styleable.device_VerticalTextView_device_text);
                if (text == null) {
                    text = "";
                }
                maxCharsPerColumn = typedArray.getInt(R.styleable.device_VerticalTextView_device_maxSizeInRow, 12);
                maxColumns = typedArray.getInt(R.styleable.device_VerticalTextView_device_rows, -1);
                typedArray.recycle();
            } catch (Exception e) {
            }
        }
    }

    private void updateMetrics() {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float[] width = new float[1];
        paint.getTextWidths("正", width);
        // Cell width is the width of one reference character times 1.1 plus 2, rounded up. For
        // example, a width of 24 gives 28.4, which becomes 29.
        charWidth = (int) Math.ceil(1.1 * width[0] + 2);
        fontMetrics = paint.getFontMetrics();
        // Step is 90% of the rounded-up glyph height (descent minus the negative top). For
        // example, 28.3 rounds up to 29 and gives 26.
        lineSpacing = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) * 0.9);
    }

    /**
     * UNSPECIFIED keeps the content size and EXACTLY takes the spec size. AT_MOST takes the
     * content size unless the spec is smaller, in which case it takes the spec size with bit 24
     * set.
     */
    private int resolveMeasuredSize(int measuredSize, int measureSpec, int childMeasuredState) {
        int result = measuredSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = measuredSize;
                break;
            case View.MeasureSpec.AT_MOST:
                if (specSize < measuredSize) {
                    result = specSize | 16777216;
                } else {
                    result = measuredSize;
                }
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        // Only the top byte of childMeasuredState is merged in. Both callers pass 0, so this adds
        // nothing here.
        return result | childMeasuredState & -16777216;
    }

    /**
     * True for UTF-16 surrogates 0xD800-0xDFFF, for 0xFFFE-0xFFFF, and for codes below 32 other
     * than 0, tab, line feed and carriage return. The last clause always holds for a char.
     */
    private boolean isDrawableChar(char code) {
        return (code != 0 && code != 9 && code != 10 && code != 13) &&
                (code < 32 || code > 0xD7FF) && (code < 0xE000 || code > 0xFFFD) &&
                (code < 0x10000 || code > 0x10FFFF);
    }
}

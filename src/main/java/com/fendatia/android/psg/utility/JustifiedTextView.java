/*
 * Custom view that does its own line breaking and drawing rather than relying on a text layout.
 * onMeasure breaks the text to the width inside the padding and sizes the view to the line count
 * times the line height. onDraw then walks the stored lines: full lines are drawn word by word
 * with even gaps, and a paragraph's last line is drawn as one string at the chosen alignment.
 * Setters that change size call requestLayout, so the lines are rebuilt before the next draw.
 */
package com.fendatia.android.psg.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text justified: each line but the last of a paragraph is spread to the full width.
 * A paragraph's last line is placed by the alignment. Paragraphs are split at line breaks, and
 * lines break between words.
 */
public class JustifiedTextView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty text splits into one paragraph holding one empty word, so an empty view still measures
     * one line high.
     */
    private String mText = "";
    private int mLineSpacing;
    /**
     * The alignment applies only to last lines and single-word lines; every other line spans the
     * full width.
     */
    private Paint.Align mAlignment = Paint.Align.LEFT;
    // Each line's words, and whether it ends its paragraph; rebuilt on every measure.
    private final List<String[]> mLines = new ArrayList<>();
    /**
     * Parallel to mLines: entry i tells whether line i ends its paragraph.
     */
    private final List<Boolean> mLastLines = new ArrayList<>();

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        mText = text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int unit, float size) {
        // The size is converted to pixels for the paint, so 16 sp at a scale of 2 becomes 32 px.
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * Extra space between lines, in pixels.
     */
    public void setLineSpacing(int spacing) {
        mLineSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setAlignment(Paint.Align alignment) {
        mAlignment = alignment;
        // No requestLayout here, because alignment changes where lines are drawn, not how many
        // lines there are.
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        mPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private float lineHeight() {
        // This one value is used both for the measured height and for the step between baselines,
        // so the two always agree.
        return mPaint.getFontSpacing() + mLineSpacing;
    }

    /**
     * Fills as many words on a line as fit the width; a word wider than the width gets a line of
     * its own.
     */
    private void breakLines(int width) {
        mLines.clear();
        mLastLines.clear();
        // The width of one space is assumed as the gap between words while filling a line.
        float space = mPaint.measureText(" ");
        for (String paragraph : mText.split("\n")) {
            // Trimming first stops leading spaces from giving an empty first word, and any run of
            // whitespace counts as one break.
            String[] words = paragraph.trim().split("\\s+");
            int start = 0;
            while (start < words.length) {
                int end = start + 1;
                // The first word always goes on the line, even when it is wider than the width, so
                // the loop always moves forward.
                float used = mPaint.measureText(words[start]);
                // Take width 100, a space of 5, and words of 40, 30 and 35. 40+5+30 makes 75,
                // which fits; adding 5+35 makes 115, which does not. The line is then the first
                // two words, and the third word starts the next line.
                while (end < words.length && used + space + mPaint.measureText(words[end]) <= width) {
                    used += space + mPaint.measureText(words[end]);
                    end++;
                }
                String[] line = new String[end - start];
                System.arraycopy(words, start, line, 0, line.length);
                mLines.add(line);
                // True only for the line that holds the paragraph's last word.
                mLastLines.add(end == words.length);
                start = end;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        breakLines(width - getPaddingLeft() - getPaddingRight());
        // The height is rounded up so a fractional line height does not cut off the last line. For
        // example, 3 lines of 18.5 px give 56 px plus padding.
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(mLines.size() * lineHeight());
        // resolveSize caps the text height at an AT_MOST limit and gives way to an EXACTLY height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding.
        float y = getPaddingTop() - mPaint.ascent();
        for (int i = 0; i < mLines.size(); i++) {
            String[] words = mLines.get(i);
            // A single-word line has no gap to spread into, and the formula below would divide by
            // zero, so it is drawn like a last line.
            if (mLastLines.get(i) || words.length == 1) {
                String line = TextUtils.join(" ", words);
                float x = left;
                if (mAlignment == Paint.Align.CENTER) {
                    x += (width - mPaint.measureText(line)) / 2;
                } else if (mAlignment == Paint.Align.RIGHT) {
                    x += width - mPaint.measureText(line);
                }
                canvas.drawText(line, x, y, mPaint);
            } else {
                float wordsWidth = 0;
                for (String word : words) {
                    wordsWidth += mPaint.measureText(word);
                }
                // For example, width 100 with words of 40 and 30 leaves 30 for one gap. Three
                // words of 20 leave 40, split into two gaps of 20.
                float gap = (width - wordsWidth) / (words.length - 1);
                float x = left;
                for (String word : words) {
                    canvas.drawText(word, x, y, mPaint);
                    // Stepping by each word's width plus the gap puts the last word's right edge
                    // on the right padding.
                    x += mPaint.measureText(word) + gap;
                }
            }
            // The same step as in onMeasure, so the drawn lines fill exactly the measured height.
            y += lineHeight();
        }
    }
}

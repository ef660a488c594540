/*
 * Edit text that picks its own text size so the content fits inside the view's padding. Changes
 * that affect layout (view size, text, line count, typeface, caps, minimum or maximum size) call
 * adjustTextSize. It records the inner width and height, then binary-searches sizes from the
 * minimum toward the maximum, asking the size tester whether each candidate fits. The chosen size
 * is applied in pixels through the superclass, while this class's own setTextSize only moves the
 * upper bound.
 */
package com.taltezo.currencyconverter.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class AutoResizeEditText extends AppCompatEditText {

    /**
     * Returns a negative value when text at the given pixel size fits the space and a positive one
     * when it does not; zero would end the search at that size.
     */
    private interface TextSizeTester {
        int compareSize(int textSize, RectF availableSpace);
    }

    private static final int NO_LINE_LIMIT = -1;

    private final RectF _availableSpaceRect = new RectF();

    private final TextSizeTester _sizeTester;

    /**
     * Search ceiling in pixels; starts as the size from the layout attributes and is replaced by
     * setTextSize.
     */
    private float _maxTextSize;
    private float _minTextSize;
    /**
     * Backs the overridden getMaxLines; -1 means no limit.
     */
    private int _maxLines;
    private float _spacingMult;
    private float _spacingAdd;
    /**
     * False while the super constructor runs, so adjustTextSize returns early before the tester
     * exists.
     */
    private boolean _initialized = false;
    private TextPaint _paint;
    /**
     * Inner width from the last adjustTextSize, used as the wrap width when measuring several
     * lines.
     */
    private int _widthLimit;

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        _minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        _maxTextSize = getTextSize();
        // The spacing the super constructor took from the layout.
        _spacingMult = getLineSpacingMultiplier();
        _spacingAdd = getLineSpacingExtra();
        _paint = new TextPaint(getPaint());

        // If no line-count setter ran during super construction, the field is still 0, and that is
        // read as no limit.
        if (_maxLines == 0) {
            _maxLines = NO_LINE_LIMIT;
        }

        _sizeTester = new TextSizeTester() {
            final RectF bounds = new RectF();

            @Override
            public int compareSize(final int textSize, final RectF availableSpace) {
                _paint.setTextSize(textSize);
                TransformationMethod method = getTransformationMethod();
                String text;

                if (method != null) {
                    text = method.getTransformation(getText(), AutoResizeEditText.this).toString();
                } else {
                    text = getText().toString();
                }

                StaticLayout layout;

                // A single line is measured without wrapping: its height is the font spacing and
                // its width the full text width.
                if (getMaxLines() == 1) {
                    bounds.bottom = _paint.getFontSpacing();
                    bounds.right = _paint.measureText(text);
                } else {
                    layout = new StaticLayout(text, _paint, _widthLimit, Layout.Alignment.ALIGN_NORMAL, _spacingMult, _spacingAdd, true);

                    // More lines than allowed means this size is too large.
                    if (getMaxLines() == NO_LINE_LIMIT || layout.getLineCount() <= getMaxLines()) {
                        bounds.bottom = layout.getHeight();
                        int maxWidth = -1;
                        int lineCount = layout.getLineCount();

                        for (int i = 0; i < lineCount; i++) {
                            int end = layout.getLineEnd(i);

                            // A break between lines that does not follow a space or hyphen means a
                            // word was split, so this size is rejected.
                            if (i < lineCount - 1 && end > 0 && !isValidWordWrap(text.charAt(end - 1), text.charAt(end))) {
                                return 1;
                            }

                            if (maxWidth < (layout.getLineRight(i) - layout.getLineLeft(i))) {
                                maxWidth = ((int) layout.getLineRight(i) - (int) layout.getLineLeft(i));
                            }
                        }

                        // Width is the widest laid-out line, not the wrap width.
                        bounds.right = maxWidth;
                    } else {
                        return 1;
                    }
                }

                // Placing the bounds at the origin lets contains compare them with the space
                // rectangle, which is also anchored at 0,0.
                bounds.offsetTo(0, 0);

                if (availableSpace.contains(bounds)) {
                    return -1;
                }

                return 1;
            }
        };

        _initialized = true;
    }

    private void adjustTextSize() {
        if (!_initialized) {
            return;
        }

        int startSize = (int)_minTextSize;
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        _widthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        // A width of zero or less means the view has not been measured yet, so no size is chosen.
        if (_widthLimit <= 0) {
            return;
        }

        // A fresh copy picks up the current typeface and other paint settings before measuring.
        _paint = new TextPaint(getPaint());
        _availableSpaceRect.right = _widthLimit;
        _availableSpaceRect.bottom = heightLimit;

        superSetTextSize(startSize);
    }

    /**
     * Searches start through end-1 for a size the tester accepts. compareSize only returns -1 or
     * 1, so the loop always runs until lo passes hi. Example with start 12 and end 40: the first
     * probe is 25. If it fits, lastBest becomes 12 and lo becomes 26; if not, hi and lastBest both
     * become 24.
     */
    private int binarySearch(final int start, final int end, final TextSizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start, lo = start, hi = end - 1, mid;

        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.compareSize(mid, availableSpace);

            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }

        return lastBest;
    }

    private void superSetTextSize(final int startSize) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, binarySearch(startSize, (int)_maxTextSize, _sizeTester, _availableSpaceRect));
    }

    @Override
    public int getMaxLines() {
        return _maxLines;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Layout passes that keep the same size do not repeat the search.
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Stored for the tester's StaticLayout; no new search runs here.
        super.setLineSpacing(add, mult);
        _spacingMult = mult;
        _spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        _maxLines = lines;
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        _maxLines = maxlines;
        adjustTextSize();
    }

    public void setMinTextSize(final float minTextSize) {
        _minTextSize = minTextSize;
        adjustTextSize();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        _maxLines = 1;
        adjustTextSize();
    }

    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        if (singleLine) {
            _maxLines = 1;
        } else {
            _maxLines = NO_LINE_LIMIT;
        }

        adjustTextSize();
    }

    @Override
    public void setTextSize(final float size) {
        // Scaled pixels, as in TextView.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            // Without a context, the system display metrics are used for the conversion.
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        // Converted to pixels and kept as the search ceiling; the size actually shown comes from
        // the search.
        _maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        adjustTextSize();
    }

    /**
     * Returns true any time wrapping should occur to ensure alignment to valid word-breaks
     *
     * @param curChar The current character being parsed on a string
     * @param nextChar The next character that will be parsed on a string
     *
     * @return True when the current character == ' ' or '-'
     */
    public boolean isValidWordWrap(char curChar, char nextChar) {
        return curChar == ' ' || curChar == '-';
    }

    public AutoResizeEditText(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

}

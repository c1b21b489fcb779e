/*
 * Draws each picker item as text whose size, weight and color depend on how close the item is to
 * the center slot. The base class handles scrolling and calls drawItem for each visible item,
 * passing its position relative to the center, its offset within the item size and where to draw
 * it. Size moves between minTextSize and maxTextSize and color between startColor and endColor as
 * an item moves toward or away from the center; only the center item is bold. XML attributes
 * override the defaults, and the constructor seeds the data with twelve English number words.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.valbenex.common.util.ColorUtil;
import com.valbenex.lovebird.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringScrollPicker extends BaseScrollPicker<CharSequence> {

	private int startColor;
	private int endColor;

	/**
	 * Pixel sizes; the center item at rest uses the max, and items two or more slots away use the
	 * min.
	 */
	private int minTextSize = 24;
	private int maxTextSize = 32;

	/**
	 * -1 means unset; onSizeChanged then fills it with the item width. It is passed as the
	 * StaticLayout width, so longer text wraps.
	 */
	private int maxLineWidth = -1;
	private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

	private int viewWidth, viewHeight;

	private TextPaint textPaint;

	public StringScrollPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		startColor = Color.YELLOW;
		endColor = Color.GRAY;

		textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.BLACK);

		readAttributes(attrs);

		setData(new ArrayList<>(Arrays.asList("one", "two", "three", "four", "five", "six", "seven","eight", "nine","ten","eleven","twelve")));
	}

	private void readAttributes(AttributeSet attrs) {
		// With no attributes, as in code-only construction, the field defaults stay as they are.
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.StringScrollPicker);
			minTextSize = typedArray.getDimensionPixelSize(
					0, minTextSize);
			maxTextSize = typedArray.getDimensionPixelSize(
					1, maxTextSize);

			startColor = typedArray.getColor(2,
					startColor);
			endColor = typedArray.getColor(3,
					endColor);

			maxLineWidth = typedArray.getDimensionPixelSize(
					4, maxLineWidth);
			// Alignment code 1, the default, gives center; 2 gives normal and 3 gives opposite;
			// any other value also falls back to center.
			int textAlignCode = typedArray.getInt(5,
					1);
			if (textAlignCode == 2)
				alignment = Layout.Alignment.ALIGN_NORMAL;
			else if (textAlignCode == 3)
				alignment = Layout.Alignment.ALIGN_OPPOSITE;
			else
				alignment = Layout.Alignment.ALIGN_CENTER;

			typedArray.recycle();
		}
	}

	public void setColors(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
		invalidate();
	}

	public void setTextSizes(int minSize, int maxSize) {
		minTextSize = minSize;
		maxTextSize = maxSize;
		invalidate();
	}

	public int getStartColor() {
		return startColor;
	}

	public int getEndColor() {
		return endColor;
	}

	public int getMinTextSize() {
		return minTextSize;
	}

	public int getMaxTextSize() {
		return maxTextSize;
	}

	public int getMaxLineWidth() {
		return maxLineWidth;
	}

	/**
	 * No invalidate here; the new width shows on the next draw, because drawItem builds a new
	 * layout on every call.
	 */
	public void setMaxLineWidth(int maxLineWidth) {
		this.maxLineWidth = maxLineWidth;
	}

	public Layout.Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Layout.Alignment alignment) {
		this.alignment = alignment;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// Only an unset width is filled, so a value from XML or setMaxLineWidth survives resizes.
		if (maxLineWidth < 0)
			maxLineWidth = getItemWidth();
	}

	@Override
	public void drawItem(Canvas canvas, List<CharSequence> data, int itemPos,
						 int relativePos, float itemOffset, float layoutOffset) {
		CharSequence text = data.get(itemPos);

		int itemSize = getItemSize();

		// 根据相对位置计算字号和字体
		if (relativePos == -1) {
			if (itemOffset < 0)
				textPaint.setTextSize(minTextSize);
			else
				textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
						* itemOffset / itemSize);
			textPaint.setTypeface(Typeface.DEFAULT);
		} else if (relativePos == 0) {
			// Center item: offset 0 gives the full 32, and an offset of plus or minus itemSize
			// shrinks it to 24.
			textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
					* (itemSize - Math.abs(itemOffset)) / itemSize);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		} else if (relativePos == 1) {
			// Item just after center mirrors the one before it, growing only while the offset is
			// negative.
			if (itemOffset > 0)
				textPaint.setTextSize(minTextSize);
			else
				textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize)
						* -itemOffset / itemSize);
			textPaint.setTypeface(Typeface.DEFAULT);
		} else {
			textPaint.setTextSize(minTextSize);
			textPaint.setTypeface(Typeface.DEFAULT);
		}

		// Rebuilt on every call so it picks up the text size and typeface set just above; line
		// spacing multiplier 1, no extra spacing, with font padding.
		StaticLayout layout = new StaticLayout(text, 0, text.length(),
				textPaint, maxLineWidth, alignment, 1, 0, true, null, 0);

		float drawOriginX;
		float drawOriginY;

		// A StaticLayout's width is the width it was built with, so centering below uses
		// maxLineWidth rather than the measured text width; alignment places the text inside that
		// box.
		float w = layout.getWidth();

		// layoutOffset moves the item along the scroll axis only: x when horizontal, y when
		// vertical.
		if (isHorizontal()) {
			drawOriginX = layoutOffset
					+ (getItemWidth() - w) / 2;
			drawOriginY = (getItemHeight() - layout.getHeight()) / 2;
		} else {
			drawOriginX = (getItemWidth() - w) / 2;
			drawOriginY = (getItemHeight() - layout.getHeight()) / 2
					+ layoutOffset;
		}

		// The layout keeps a reference to textPaint and reads its color when drawing, so the color
		// must be set before layout.draw.
		setItemColor(relativePos, itemSize, itemOffset);
		canvas.save();
		canvas.translate(drawOriginX, drawOriginY);
		layout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Color follows the same pattern as size. With itemSize 100 and offset 25, a neighbor on its
	 * growing side gets ratio 0.75, while the center item gets 0.25.
	 */
	private void setItemColor(int relativePos, int itemSize, float itemOffset) {
		int color;
		if (relativePos == -1 || relativePos == 1) {
			if ((relativePos == -1 && itemOffset < 0)
					|| (relativePos == 1 && itemOffset > 0))
				color = endColor;
			else
				color = ColorUtil.computeGradientColor(startColor,
						endColor,
						(itemSize - Math.abs(itemOffset)) / itemSize);
		} else if (relativePos == 0) {
			color = ColorUtil.computeGradientColor(startColor, endColor,
					Math.abs(itemOffset) / itemSize);
		} else {
			// Items in the outermost visible slot, for example |relativePos| 2 when
			// visibleItemCount is 5, use a fixed color literal; items farther out use endColor.
			if (Math.abs(relativePos) == (visibleItemCount - 1) / 2) {
				color = Color.parseColor("#80777777");
			} else
				color = endColor;
		}
		textPaint.setColor(color);
	}
}

package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker: shows visibleItemCount items in a column (or a row, with
 * android:orientation="horizontal" in the layout) with the selected one in the middle. It can be
 * dragged and flung, always comes to rest with an item centred, and a tap on another item scrolls
 * it to the centre. When the picker comes to rest on a new item the OnSelectedListener hears about
 * it; setSelectedPosition moves without telling it. Subclasses draw the items in drawItem.
 *
 * @param <T> item type
 */
public abstract class BaseScrollPicker<T> extends View {

    /**
     * Number of item slots in the view; odd, so that one sits in the middle.
     */
    protected int visibleItemCount = 5;

    private final List<T> data = new ArrayList<>();
    private boolean horizontal;

    private int itemWidth;
    private int itemHeight;
    private int itemSize;
    /**
     * Slot index of the middle item, e.g. 2 of 0..4.
     */
    private int centerPosition;

    private int selected;
    private int lastNotified = -1;
    /**
     * Scroll offset of the selected item from the centre slot, in pixels, within (-itemSize,
     * itemSize). Positive moves items down (or right).
     */
    private float moveLength;

    private final Scroller scroller;
    private int lastScrollerPosition;
    private boolean settling;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downPosition;
    private float lastPosition;
    private boolean dragging;

    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(BaseScrollPicker picker, int position);
    }

    public BaseScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            horizontal = typedArray.getInt(0, LinearLayout.VERTICAL) == LinearLayout.HORIZONTAL;
            typedArray.recycle();
        }
        centerPosition = visibleItemCount / 2;
    }

    /**
     * Draws one item.
     *
     * @param data         all items
     * @param itemPos      index of the item in data
     * @param relativePos  slot relative to the centre: 0 centre, -1 the one before, 1 the one after
     * @param itemOffset   current scroll offset in pixels (-itemSize..itemSize)
     * @param layoutOffset start of the item's slot on the scroll axis (y, or x when horizontal)
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int itemPos, int relativePos,
                                  float itemOffset, float layoutOffset);

    public void setData(List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        scroller.forceFinished(true);
        settling = false;
        moveLength = 0;
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Centres the item at position without an animation or a listener call.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        scroller.forceFinished(true);
        settling = false;
        moveLength = 0;
        selected = position;
        lastNotified = position;
        invalidate();
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemSize() {
        return itemSize;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (horizontal) {
            itemWidth = getMeasuredWidth() / visibleItemCount;
            itemHeight = getMeasuredHeight();
            itemSize = itemWidth;
        } else {
            itemWidth = getMeasuredWidth();
            itemHeight = getMeasuredHeight() / visibleItemCount;
            itemSize = itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || itemSize <= 0) {
            return;
        }
        // One extra slot on each side, so items scrolling in are drawn too.
        for (int relative = -centerPosition - 1; relative <= visibleItemCount - centerPosition; relative++) {
            int position = selected + relative;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float layoutOffset = (centerPosition + relative) * itemSize + moveLength;
            drawItem(canvas, data, position, relative, moveLength, layoutOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty() || itemSize <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                settling = false;
                downPosition = position;
                lastPosition = position;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(position - downPosition) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(position - lastPosition);
                    invalidate();
                }
                lastPosition = position;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        snapToCenter();
                    }
                } else {
                    performClick();
                    // A tap on another slot brings that item to the centre.
                    int slot = (int) ((position - moveLength) / itemSize);
                    int distance = centerPosition - slot;
                    if (distance != 0) {
                        int target = Math.max(0, Math.min(data.size() - 1, selected - distance));
                        smoothScrollBy((selected - target) * itemSize - moveLength);
                    } else {
                        snapToCenter();
                    }
                }
                dragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                snapToCenter();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the content by delta pixels, changing the selected item each time a whole item has
     * passed the centre. The first and last items cannot be pulled past the centre.
     */
    private void moveBy(float delta) {
        moveLength += delta;
        while (moveLength >= itemSize) {
            if (selected <= 0) {
                break;
            }
            selected--;
            moveLength -= itemSize;
        }
        while (moveLength <= -itemSize) {
            if (selected >= data.size() - 1) {
                break;
            }
            selected++;
            moveLength += itemSize;
        }
        if (selected <= 0 && moveLength > 0) {
            moveLength = 0;
        }
        if (selected >= data.size() - 1 && moveLength < 0) {
            moveLength = 0;
        }
    }

    private void fling(float velocity) {
        settling = false;
        lastScrollerPosition = 0;
        // Limits keep the fling inside the list.
        int min = -(data.size() - 1 - selected) * itemSize - itemSize;
        int max = selected * itemSize + itemSize;
        scroller.fling(0, 0, horizontal ? (int) velocity : 0, horizontal ? 0 : (int) velocity,
                horizontal ? min : 0, horizontal ? max : 0, horizontal ? 0 : min, horizontal ? 0 : max);
        invalidate();
    }

    private void snapToCenter() {
        float target;
        if (moveLength > itemSize / 2f && selected > 0) {
            target = itemSize - moveLength;
        } else if (moveLength < -itemSize / 2f && selected < data.size() - 1) {
            target = -itemSize - moveLength;
        } else {
            target = -moveLength;
        }
        smoothScrollBy(target);
        settling = true;
    }

    private void smoothScrollBy(float distance) {
        lastScrollerPosition = 0;
        int d = Math.round(distance);
        scroller.startScroll(0, 0, horizontal ? d : 0, horizontal ? 0 : d, 250);
        settling = true;
        if (d == 0) {
            scroller.forceFinished(true);
            onScrollFinished();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int current = horizontal ? scroller.getCurrX() : scroller.getCurrY();
            moveBy(current - lastScrollerPosition);
            lastScrollerPosition = current;
            invalidate();
            if (scroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    private void onScrollFinished() {
        if (settling) {
            settling = false;
            if (Math.abs(moveLength) < 1f) {
                moveLength = 0;
            } else {
                snapToCenter();
                return;
            }
            invalidate();
            notifySelected();
        } else {
            // End of a fling: settle on the nearest item.
            snapToCenter();
        }
    }

    private void notifySelected() {
        if (selected != lastNotified) {
            lastNotified = selected;
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(this, selected);
            }
        }
    }
}

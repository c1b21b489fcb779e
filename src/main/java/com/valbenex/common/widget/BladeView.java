/*
 * Draws a vertical strip of 28 index characters ("@", A to Z, "#") and turns touches on it into
 * letter picks. onDraw splits the padded height into equal slots, one letter per slot.
 * onTouchEvent maps the touch y onto the same slots, and each move into a new slot tells the item
 * click listener and shows a centred popup with that letter. Ending the touch clears the selection
 * and posts BladeViewDismissTask, which closes the popup 500 ms later.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbenex.common.util.DpUtil;
import com.valbenex.common.util.ViewUtils;
import com.ssqp.lobby.R;

import java.util.HashMap;
import java.util.Map;

public class BladeView extends View {

    String[] letters = {"@", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * -1 means no letter is selected; it is reset on touch up, so touching the same letter again
     * counts as a new pick.
     */
    int selectedIndex = -1;

    Paint paint = new Paint();

    boolean touching = false;

    PopupWindow tipPopup;
    private Handler handler = new Handler();
    private float lastWidth = -1;

    private TextView tipView;

    int tipOffset = 0;
    /**
     * Cleared and refilled on every draw with each letter's baseline y, keyed by index.
     */
    private Map<Integer, Integer> indexPositions = new HashMap<>();
    private int textSize = DpUtil.dp2px(11.0F);
    int color = 0xff888888;
    Runnable dismissTask = new BladeViewDismissTask(this);

    public BladeView(Context context) {
        super(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = this.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});

        try {
            // If the lookup throws, the default grey 0xff888888 stays.
            color = getResources().getColor(R.color.text_color_dark);
        } catch (Exception ignored) {
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    int getInnerHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int[] offset = new int[2];
        this.getLocationInWindow(offset);
        tipOffset = offset[1] - DpUtil.dp2px(56.0F) - getPaddingTop();

        indexPositions.clear();

        int innerHeight = getInnerHeight();
        int width = getWidth();
        // Integer division: an inner height of 560 gives 20 px slots, and any remainder is left
        // blank at the bottom.
        int singleHeight = innerHeight / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(color);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i: with 20 px slots and no padding, "C"
            // (i=3) is drawn at y=80.
            float yPos = singleHeight * i + singleHeight + getPaddingTop();
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears every paint setting, which is why color, size, bold and antialiasing
            // are set again at the top of each pass.
            paint.reset();

            if (lastWidth == -1) {
                this.lastWidth = getWidth();
            }
            indexPositions.put(i, (int) yPos);
        }
    }


    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY() - getPaddingTop();
        int oldSelected = this.selectedIndex;

        // Mirrors the drawing slots: y=100 on a 560 px inner height gives 100/560*28=5, the slot
        // of "E"; the product is truncated toward zero.
        int touchedIndex = (int) (y / getInnerHeight() * letters.length);

        // A touch below the strip would overrun the array, so it is clamped to the last letter.
        if (touchedIndex >= letters.length)
            touchedIndex = letters.length - 1;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Only a new, non-negative index fires; a touch more than one slot above the strip
                // gives a negative index and is ignored.
                if (oldSelected != touchedIndex && touchedIndex >= 0 && touchedIndex < letters.length) {
                    dispatchItemClick(touchedIndex);
                    this.selectedIndex = touchedIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelected != touchedIndex && touchedIndex >= 0 && touchedIndex < letters.length) {
                    dispatchItemClick(touchedIndex);
                    this.selectedIndex = touchedIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                this.selectedIndex = -1;
                scheduleDismiss();
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE, UP and CANCEL events of the gesture coming to this
        // view.
        return true;
    }

    private void showTip(int touchedIndex) {

        if (tipPopup == null) {
            handler.removeCallbacks(dismissTask);
            TextView textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.blade_view_tip, null);
            ViewUtils.setBackgroundTintColor(textView, color);
            tipView = textView;
            tipPopup = new PopupWindow(textView, DpUtil.dp2px(60.0F), DpUtil.dp2px(60.0F));
        }

        String text = letters[touchedIndex];

        tipView.setText(text);

        if (!tipPopup.isShowing()) {
            tipPopup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void scheduleDismiss() {
        handler.postDelayed(dismissTask, 500);
    }


    private BladeViewItemClickListener itemClickListener;

    public void setOnItemClickListener(BladeViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void dispatchItemClick(int index) {
        if (itemClickListener != null) {
            // The popup is shown only when a listener is set, right after the listener gets the
            // letter.
            itemClickListener.onItemClick(letters[index]);
            showTip(index);
        }
    }

    public static interface BladeViewItemClickListener {
        public void onItemClick(String index);
    }


}

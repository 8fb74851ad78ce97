/*
 * Draws a vertical strip of index letters and maps touches on it to letter indexes. setData stores
 * the list and redraws it. onDraw splits the height evenly, centers each letter in its slice and
 * bolds the selected one. dispatchTouchEvent turns the touch's y into an index, reports each
 * change, shows that letter in the optional dialog and clears the selection on release.
 * selectedIndex is the state that drawing and touch handling share.
 */
package com.fx678.shenyin5.finace.exchange.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

import java.util.List;

/**
 * 侧边条
 * 
 */
public class SortView extends View {
    /**
     * ABCD...被显示的文字集合
     */
    public List<String> letters;
    private int textSize = 30; // 文字初始大小，可用xml配置
    private int selectedIndex = -1; // 被选中项的下标
    /**
     * Gets each change of touched index from dispatchTouchEvent; it may stay null, and then only
     * the drawing and dialog react.
     */
    private LetterTouchListener touchListener;
    private Paint paint = new Paint();
    /**
     * An optional overlay that shows the touched letter; it is made visible on a change and hidden
     * on release or cancel.
     */
    private TextView dialog;

    public void setOnTouchingLetterChangedListener(
            LetterTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setDialog(TextView dialog) {
        this.dialog = dialog;
    }

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 读取配置的文字大小
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SortView);
        // When it is not set in XML, the 30-pixel default is kept.
        textSize = a.getDimensionPixelSize(R.styleable.SortView_letterTextSize, textSize);
        // A TypedArray must be recycled after use so the framework can reuse it.
        a.recycle();
    }

    public void setData(List<String> letters) {
        this.letters = letters;
        // Redraws with the list as given; selectedIndex is not reset here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // An empty list (no groups loaded) draws nothing, since its size is the divisor.
        if (letters != null && !letters.isEmpty()) {
            // Each letter gets an equal slice: height 540 with 27 letters gives 20 px, with letter
            // i's baseline at 20*(i+1).
            int singleHeight = height / letters.size();
            for (int i = 0; i < letters.size(); i++) {
                // The paint is reset at the end of each pass, so color, antialias and size are set
                // again each time, and bold carries over to no other letter.
                paint.setColor(getResources().getColor(
                        R.color.exchange_section_text_color));
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                if (i == selectedIndex) {
                    paint.setFakeBoldText(true);
                }
                // Centers the letter horizontally: a width of 40 and a letter 12 px wide give x =
                // 20 - 6 = 14.
                float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
                float yPos = singleHeight * i + singleHeight;
                canvas.drawText(letters.get(i), xPos, yPos, paint);
                // Clears the fake bold so that only the selected letter is drawn bold.
                paint.reset();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no list yet set, touches take the normal View path and nothing is selected.
        if (letters == null){
            return super.dispatchTouchEvent(event);
		}
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        LetterTouchListener listener = touchListener;
        // Scales y into the list: with a height of 540, 27 letters and y = 100, 100/540*27 = 5.0
        // gives index 5. Truncation toward zero maps a small negative y to 0, and an empty list
        // always gives an index the range check rejects.
        int touchedIndex = (int) (y / getHeight() * letters.size());
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch clears the selection and hides the dialog.
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                selectedIndex = -1;
                invalidate();
                if (dialog != null) {
                    dialog.setVisibility(View.GONE);
                }
                break;
            default:
                // Fires only when the index changes, so moving within one letter's slice does not
                // repeat the callback.
                if (oldSelected != touchedIndex) {
                    if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                        if (listener != null) {
                            listener.onLetterChanged(touchedIndex);
                        }
                        if (dialog != null) {
                            dialog.setText(letters.get(touchedIndex));
                            dialog.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event once a list is set, so the view keeps getting the move and up
        // events of the gesture.
        return true;
    }
}

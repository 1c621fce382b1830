/*
 * Draws its text as a hand-made horizontal marquee. computeMetrics captures the paint, text and
 * widths into fields. onDraw paints the text at wrapOffset minus scrollOffset; while scrolling is
 * set, it advances scrollOffset by half a pixel and calls invalidate for the next frame. Clicks
 * toggle scrolling, and the offset and flag survive recreation through SavedState. computeMetrics
 * must run before drawing, because until then paint is null and text is empty, and it must run
 * again for the fields to reflect new text or size.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener 
{
    public static final String TAG = "AutoScrollTextView";
    
    
    
    private float textWidth = 0;
    
    
    
    private float viewWidth = 0;
    
    
    /**
     * Grows while scrolling; the draw x is wrapOffset - scrollOffset, so a larger offset moves the
     * text left.
     */
    private float scrollOffset = 0;
    
    
    private float textBaseline = 0;
    
    
    private float wrapOffset = 0;
    
    
    private float loopLimit = 0;
    
    
    /**
     * startScrolling and stopScrolling change it and call invalidate; writing the field directly
     * does not trigger a redraw.
     */
    public boolean scrolling = false;
    
    
    private Paint paint = null;
    
    
    private String text = "";
    
    
    public AutoScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupClickListener();
    }

    
    private void setupClickListener()
    {
        setOnClickListener(this);
    }

    public void startScrolling()
    {
        scrolling = true;
        invalidate();
    }

    public void computeMetrics(WindowManager windowManager)
    {
        
        paint = getPaint();
        
        paint.setColor(getCurrentTextColor());
        
        text = getText().toString();
        
        textWidth = paint.measureText(text);
        
        viewWidth = this.getWidth();
        
        // Fall back to the display width when the view has not been laid out yet
        if (viewWidth == 0 && windowManager != null)
        {
            // Display width is the full screen width, so before layout the scroll geometry assumes
            // the view spans the screen.
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        
        // The starting offset puts the text's left edge at viewWidth/2; e.g. with textWidth 200
        // and viewWidth 400, x = 600 - 400 = 200.
        scrollOffset = textWidth + viewWidth / 2;
        
        wrapOffset = textWidth + viewWidth;
        
       
        // At this offset x = -textWidth, so the text has just left the left edge; with the example
        // values the limit is 800 and x = -200.
        loopLimit = (textWidth * 2) + viewWidth;
        
        
        // Approximates the baseline as one text size below the top padding.
        textBaseline = this.getTextSize() + this.getPaddingTop();
    }

    public void stopScrolling()
    {
        scrolling = false;
        invalidate();
    }

    
    @Override
    public void onClick(View v)
    {
        if (scrolling)
        {
            stopScrolling();
        }
        else
        {
            startScrolling();
        }
    }

    
    @Override
    public void onDraw(Canvas canvas)
    {
        
        // Drawn even when not scrolling, so a stopped marquee stays frozen where it is.
        canvas.drawText(text, wrapOffset - scrollOffset, textBaseline, paint);
        
        
        if (!scrolling)
        {
            return;
        }
        
        scrollOffset += 0.5;
        
        if (scrollOffset > loopLimit)
        {
            // Resetting to textWidth gives x = viewWidth, so the text re-enters from the right
            // edge; in the example x = 600 - 200 = 400.
            scrollOffset = textWidth;
        }
        
        // Requesting another draw from inside onDraw keeps the animation running frame by frame
        // until scrolling is cleared.
        invalidate();
    }

    public static class SavedState extends BaseSavedState
    {
        public boolean isScrolling = false;
        public float scrollOffset = 0;
        
        /**
         * Parcelable needs this static CREATOR to rebuild a SavedState from a parcel.
         */
        @SuppressWarnings({ "rawtypes", "unchecked" })
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();        
       
        private SavedState(Parcel in)
        {
            super(in);
            // Reads must follow the order used in writeToParcel: a one-element boolean array, then
            // the float.
            boolean[] scrollingFlag = new boolean[1];
            in.readBooleanArray(scrollingFlag);
            isScrolling = scrollingFlag[0];
            scrollOffset = in.readFloat();
        }

        
        SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeBooleanArray(new boolean[]{
                    isScrolling
            });
            dest.writeFloat(scrollOffset);
        }

        static class SavedStateCreator implements Parcelable.Creator<SavedState>
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        }
    }

    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // States not produced by this view's onSaveInstanceState go straight to the superclass.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        
        // A later computeMetrics call resets scrollOffset and so overwrites the restored value.
        scrollOffset = ss.scrollOffset;
        scrolling = ss.isScrolling;
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);
        ss.scrollOffset = scrollOffset;
        ss.isScrolling = scrolling;
        return (ss);
    }
}

/*
 * Lays out RadioButton children in left-to-right rows that wrap when the next button would
 * overflow the group's width. onMeasure runs the wrap rule to count rows and set the height, and
 * onLayout repeats the same rule to place each child, so the two conditions must stay identical.
 * Positions and heights add twice horizontalMargin and verticalMargin per button. Row height comes
 * from a child's own measured height, so rows line up only when all buttons share one height.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomRadioGroup extends RadioGroup {

    /**
     * Scratch cursor shared by onMeasure and onLayout; each method resets it before use.
     */
    private int currentY = 0;
    private int currentX = 0;
    private int rowIndex = 0;
    private List<View> items = new ArrayList<View>();
    private int selectedIndex = -1;
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    
    public CustomRadioGroup(Context context, AttributeSet attributes)
    {
        super(context, attributes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super positions the children first; the loop below then overrides every child's bounds.
        super.onLayout(changed, l, t, r, b);
        

        currentX = 0;
        currentY = 0;
        rowIndex = 0;    
        for (int i = 0; i < this.getChildCount(); i++) {
            // The cast requires every child to be a RadioButton; any other view throws
            // ClassCastException.
            RadioButton view = (RadioButton)this.getChildAt(i);
            // Wrap to the next row when the button does not fit in the remaining width
            if(view.getMeasuredWidth() + (horizontalMargin *2) + currentX + this.getPaddingLeft()  + this.getPaddingRight() > this.getMeasuredWidth()){
                currentX =0;
                rowIndex++;
            }
            
                // E.g. group width 300, no padding or margins, buttons 120 wide and 50 high: x = 0
                // and x = 120 fit, but the third button needs 240 + 120 = 360 > 300, so it wraps
                // to row 1 at y = 50.
                currentY = rowIndex * (view.getMeasuredHeight() + (this.verticalMargin*2));
                view.layout(currentX, currentY, currentX
                        + view.getMeasuredWidth(), currentY
                	    + view.getMeasuredHeight());
                currentX += view.getMeasuredWidth() + (this.horizontalMargin*2);
            
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight = 0;
        if (this.getChildCount() > 0) {
            currentX = 0;
            rowIndex = 0;
            
            for (int i = 0; i < this.getChildCount(); i++) {
                RadioButton view = (RadioButton)this.getChildAt(i);
                // Each child is measured before the wrap test because that test reads its measured
                // width.
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                if(view.getMeasuredWidth() + (this.horizontalMargin*2) + currentX + this.getPaddingLeft()  + this.getPaddingRight() > this.getMeasuredWidth()){               
                    currentX =0;
                    rowIndex++;
                }
                currentX += view.getMeasuredWidth() + (this.horizontalMargin*2);
                // Recomputed for each child, so the last child's row count and height decide the
                // result; in the example, 2 rows x 50 = 100 plus vertical padding.
                viewHeight = ((rowIndex + 1)*(view.getMeasuredHeight() + (this.verticalMargin*2))) + this.getPaddingBottom();
                viewHeight += this.getPaddingTop();
            }
        }
        // With no children the height stays 0; the width keeps what super.onMeasure chose.
        setMeasuredDimension(this.getMeasuredWidth(), viewHeight);
    }
}

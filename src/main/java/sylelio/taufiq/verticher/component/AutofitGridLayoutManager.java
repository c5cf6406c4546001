/*
 * Grid layout manager that sizes its span count from the available space divided by a column width
 * in dp. A positive new width sets a flag, and the next onLayoutChildren turns the width
 * (vertical) or height (horizontal), minus padding, into dp with the system density and sets the
 * span count before the normal layout runs.
 */
package sylelio.taufiq.verticher.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutofitGridLayoutManager extends GridLayoutManager {

    /**
     * Column width in dp, compared with the available space in dp.
     */
    private int mColumnWidth;
    /**
     * Starts true so the first layout computes a span count, including after the constructor that
     * assigns mColumnWidth directly.
     */
    private boolean mColumnWidthChanged = true;

    public AutofitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        // A non-positive width falls back to 48 dp, the unit that the layout divides by, so there
        // is always a usable column size.
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    /**
     * Stores columnWidth as given, without the 48 fallback; spanCount holds until the first
     * layout, which replaces it only when columnWidth is positive.
     */
    public AutofitGridLayoutManager(Context context, int spanCount, int columnWidth) {
        super(context, spanCount);
        mColumnWidth = columnWidth;
    }

    public AutofitGridLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            columnWidth = 48;
        }
        return columnWidth;
    }

    /**
     * Non-positive or unchanged widths are ignored, so repeating the same width does not force a
     * recount.
     */
    public void setColumnWidth(int newColumnWidth) {
        if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
            mColumnWidth = newColumnWidth;
            mColumnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: 1080 px wide, no padding, density 3 gives 360 dp; with a 48 dp column, 360 / 48
        // = 7.5, truncated to 7 spans.
        if (mColumnWidthChanged && mColumnWidth > 0) {
            int totalSpaceDp = 0;
            if(getOrientation() == LinearLayoutManager.VERTICAL) {
                int totalSpacePx = getWidth() - getPaddingRight() - getPaddingLeft();
                totalSpaceDp = (int) (totalSpacePx / Resources.getSystem().getDisplayMetrics().density);
            } else {
                int totalSpacePx = getHeight() - getPaddingTop() - getPaddingBottom();
                totalSpaceDp = (int) (totalSpacePx / Resources.getSystem().getDisplayMetrics().density);
            }
            // Space narrower than one column, or a zero size before measuring, gives 0, and
            // GridLayoutManager rejects span counts below 1.
            int spanCount = Math.max(1, totalSpaceDp / mColumnWidth);
            setSpanCount(spanCount);
            // Later layouts reuse this span count until setColumnWidth accepts a new width.
            mColumnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}

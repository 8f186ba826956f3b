/*
 * Reserves a divider gap below each control row except the last, and paints that gap in the
 * unselected-tab colour. getItemOffsets and onDraw apply the same position test, so the line
 * always fills exactly the space that was reserved.
 */
package app.campaign.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

/**
 * A 1 dp line under every control row but the last.
 */
public class ControlDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int height;

    public ControlDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.tab_unselected_color));
        // At least one pixel: where 1 dp converts to, say, 0.75 px, the int cast gives 0 and max
        // raises it to 1.
        height = Math.max(1, (int) AnalyticsProvider.dpToPx(1f, context));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position, and a view with no position (such as one being removed), get
        // no gap.
        outRect.bottom = position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? height : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Must match the test in getItemOffsets. Otherwise a line would be drawn over the next
            // row, or a gap would be left blank.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            float top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
        }
    }
}

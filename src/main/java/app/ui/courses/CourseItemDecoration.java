/*
 * Spaces the items of a RecyclerView as two columns. Every item gets spacing below it, and the
 * inner side of each column gets half of spacing, so two neighbours end up a full spacing apart.
 */
package app.ui.courses;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CourseItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public CourseItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.bottom = spacing;
        outRect.top = 0;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int pos = holder != null ? holder.getLayoutPosition() : -1;
        // Even positions get half the spacing on their right and odd positions get it on their
        // left; spacing 20 gives 10 on each side. A position of -1 falls into the odd branch,
        // because -1 % 2 is -1 in Java.
        if (pos % 2 == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
        }
    }
}

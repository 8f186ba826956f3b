/*
 * Spaces the horizontal campaign cards. Outer gaps are wider at both ends of the row, and inner
 * gaps are narrow between neighbours.
 */
package app.campaign.dashboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsProvider;

public class CampaignItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int itemSpacing;

    public CampaignItemDecoration(Context context) {
        // 30dp and 7dp are converted to pixels once, when the decoration is built.
        this.edgeSpacing = (int) AnalyticsProvider.dpToPx(30, context);
        this.itemSpacing = (int) AnalyticsProvider.dpToPx(7, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder frontHolder = parent.getChildViewHolder(view);
        int childViewPosition = frontHolder != null ? frontHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
        // With three items, the offsets are 30/7, then 7/7, then 7/30 (left/right in dp), so every
        // inner gap is 14dp. A single item matches this first branch, so it gets 30dp left and
        // only 7dp right.
        if (childViewPosition == 0) {
            outRect.left = edgeSpacing;
            outRect.right = itemSpacing;
        } else {
            RecyclerView.ViewHolder endHolder = parent.getChildViewHolder(view);
            int viewPosition = endHolder != null ? endHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
            // A holder with no adapter position, such as one being removed, gets the middle
            // spacing. The exception is an empty adapter, where -1 equals itemCount - 1.
            if (viewPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.left = itemSpacing;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = itemSpacing;
                outRect.right = itemSpacing;
            }
        }
    }
}

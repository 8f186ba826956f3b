/*
 * Listens for point selections on the dashboard line chart. When the selected entry carries a
 * ScoreItem as its data, that item's SafeMe score goes to DashboardFragment.updateScore, which
 * refreshes the risk badge and score label. Entries without one, and clearing the selection, do
 * nothing.
 */
package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.ScoreItem;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class DashboardChartListener implements OnChartValueSelectedListener {
    public final DashboardFragment fragment;

    public DashboardChartListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e.getData() != null && e.getData() instanceof ScoreItem) {
            fragment.updateScore(((ScoreItem) e.getData()).getSafeMeScore());
        }
    }

    @Override
    public void onNothingSelected() {

    }
}

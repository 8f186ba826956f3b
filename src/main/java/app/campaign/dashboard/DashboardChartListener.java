package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.ScoreItem;

/**
 * Chart selection listener. When the selected entry carries a ScoreItem, that item's score is
 * shown in the badge and label.
 */
public class DashboardChartListener implements c.f.a.a.i.d_2 {
    public final DashboardFragment fragment;

    public DashboardChartListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.f.a.a.d.f_2 e, c.f.a.a.f.b_2 h) {
        if (e.d != null && e.d instanceof ScoreItem) {
            fragment.updateScore(((ScoreItem) e.d).getSafeMeScore());
        }
    }

    @Override
    public void b() {

    }
}

/*
 * Adapter for a ranked score table whose first row is a header. getItemViewType marks position 0
 * as the header type, and onCreateViewHolder inflates the header or score layout to match.
 * onBindViewHolder fills only the non-header rows, with rank, name and a two-decimal score
 * coloured by band.
 */
package app.campaign.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Score;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    public Context context;
    /**
     * Indexed by adapter position. Entry 0 sits under the header and is never bound, so scores
     * start at index 1 and the item count includes that slot.
     */
    public ArrayList<Score> scores;

    public LeaderboardAdapter(Context context, ArrayList<Score> scores) {
        this.context = context;
        this.scores = scores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = (viewType == VIEW_TYPE_HEADER) ? R.layout.item_header : R.layout.item_leaderboard;
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new LeaderboardHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final LeaderboardHolder leaderboardHolder = (LeaderboardHolder) holder;
        // position 0 is the header row
        if (position == 0) {
            return;
        }

        final Score score = scores.get(position);
        // The rank shown equals the position because the header takes slot 0. Position 1 gets the
        // first-place colour and gradient background, and every other rank gets the normal ones.
        leaderboardHolder.place.setText(String.valueOf(position));
        leaderboardHolder.place.setTextColor(context.getResources().getColor((position == 1 ? R.color.first_place : R.color.rating_color)));
        leaderboardHolder.placeContainer.setBackground(context.getDrawable((position == 1 ? R.drawable.leader_gradient : R.drawable.leader_board_place_bg)));
        leaderboardHolder.name.setText(score.getName());
        // Two decimals, so 3.456 shows as 3.46.
        String format = String.format("%.2f", score.getSafeMeScore());
        leaderboardHolder.safeScore.setText(format);

        // Bands are checked from the highest down, so each score takes the first threshold it
        // reaches. For example, 3.5 fails >= 4 and passes >= 3, giving score_high. Anything below
        // 1, including negatives, gets score_very_low.
        if (score.getSafeMeScore() >= 4) {
            leaderboardHolder.safeScore.setTextColor(context.getResources().getColor(R.color.score_very_high));
        } else if (score.getSafeMeScore() >= 3) {
            leaderboardHolder.safeScore.setTextColor(context.getResources().getColor(R.color.score_high));
        } else if (score.getSafeMeScore() >= 2) {
            leaderboardHolder.safeScore.setTextColor(context.getResources().getColor(R.color.score_medium));
        } else if (score.getSafeMeScore() >= 1) {
            leaderboardHolder.safeScore.setTextColor(context.getResources().getColor(R.color.score_low));
        } else {
            leaderboardHolder.safeScore.setTextColor(context.getResources().getColor(R.color.score_very_low));
        }
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    public class LeaderboardHolder extends RecyclerView.ViewHolder {

        public TextView place, name, safeScore;
        public View placeContainer;

        public LeaderboardHolder(View itemView) {
            super(itemView);
            place = itemView.findViewById(R.id.place);
            placeContainer = itemView.findViewById(R.id.place_container);
            name = itemView.findViewById(R.id.name);
            safeScore = itemView.findViewById(R.id.safe_score);
        }
    }
}

/*
 * Adapter that renders a comparison table from EditionRow items, one list row per item, with a
 * title, a subtitle and three column texts. items starts empty and is filled from outside, after
 * which the caller must notify the adapter. onBindViewHolder copies each row into the
 * EditionHolder made by onCreateViewHolder.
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

import java.util.ArrayList;
import java.util.List;

public class EditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<EditionRow> items = new ArrayList<>();

    public EditionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_edition, parent, false);
        return new EditionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final EditionHolder editionHolder = (EditionHolder) holder;
        EditionRow row = items.get(position);
        String title = row.title;
        String subtitle = row.subtitle;
        String[] values = row.values;
        // An empty title or subtitle hides its view with GONE so that rows without a heading
        // collapse. Both must be non-null, since isEmpty is called on them.
        editionHolder.title.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        editionHolder.title.setText(title);
        editionHolder.subtitle.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        editionHolder.subtitle.setText(subtitle);
        // values needs at least three entries, read in order as the basic, enterprise and platinum
        // column texts.
        editionHolder.basic.setText(values[0]);
        editionHolder.enterprise.setText(values[1]);
        editionHolder.platinum.setText(values[2]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner holder that caches the five text views of an edition row.
     */
    public class EditionHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, basic, enterprise, platinum;

        public EditionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            basic = itemView.findViewById(R.id.basic);
            enterprise = itemView.findViewById(R.id.enterprise);
            platinum = itemView.findViewById(R.id.platinum);
        }
    }
}

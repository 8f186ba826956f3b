package app.ui.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

public class ProfileExtraView extends LinearLayout {
    public TextView labelView;
    public TextView valueView;

    public ProfileExtraView(Context context) {
        super(context);
        inflate(getContext(), R.layout.profile_extras, this);
        // The width is half of the screen width, so two of these views fit side by
        // side.
        setLayoutParams(new ViewGroup.LayoutParams(AnalyticsProvider.getScreenWidth(getContext()) / 2, -2));
        // Lookups come after inflate, which adds the profile_extras layout to this view.
        this.valueView = (TextView) findViewById(R.id.value);
        this.labelView = (TextView) findViewById(R.id.label);
    }
}

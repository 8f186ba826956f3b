/*
 * Adapter that lists courses, each row showing a remotely loaded thumbnail, a passed or failed
 * marker, a required marker and the title. onCreateViewHolder inflates the course row into a
 * CourseHolder, which looks up its views once, and onBindViewHolder fills them from the course at
 * that position. Tapping a row hands the adapter and the row's position to
 * CourseResultClickListener.
 */
package app.campaign.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnalyticsProvider;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.local_utils.MyApplication;
import com.garnorio.safeme_serverless_android.models.Courses;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Fragment fragment;
    public ArrayList<Courses> courses;

    public CourseAdapter(Context context, ArrayList<Courses> courses, Fragment fragment) {
        this.context = context;
        this.courses = courses;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new CourseHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final CourseHolder courseHolder = (CourseHolder) holder;
        final Courses course = courses.get(position);
        // The thumbnail address is a fixed base followed by the course id and a .png suffix.
        String url = new StringBuilder("https://cdn.example/").append(course.getId()).append(".png").toString();
        // thumbnail with placeholder/error image, cropped and with rounded corners
        AnalyticsProvider.imageLoader(MyApplication.appContext).load(url)
                .placeholder(R.drawable.play_video)
                .error(R.drawable.play_video)
                .transform(new CenterCrop(), new RoundedCorners(15))
                .into(courseHolder.icon);

        // Every branch sets the indicator, and the fallback clears it with resource 0, so a
        // recycled holder never keeps the previous course's marker. Status must be non-null
        // because equals is called on it.
        if (course.getStatus().equals("Passed")) {
            courseHolder.passedFailedIndicator.setImageDrawable(MyApplication.appContext.getDrawable(R.drawable.ic_indicator_passed));
        } else if (course.getStatus().equals("Failed")) {
            courseHolder.passedFailedIndicator.setImageDrawable(MyApplication.appContext.getDrawable(R.drawable.ic_indicator_failed));
        } else {
            courseHolder.passedFailedIndicator.setImageResource(0);
        }

        // Level is null-checked first, and any value other than "Required" hides the marker with
        // GONE so it takes no space.
        if (course.getLevel() != null && course.getLevel().equals("Required")) {
            courseHolder.requiredIndicator.setVisibility(View.VISIBLE);
        } else {
            courseHolder.requiredIndicator.setVisibility(View.GONE);
        }

        // A title containing "SAFE" is at least four characters long, so the bold span over
        // characters 0 to 4 stays in range. For "SAFE Basics" the first four letters become bold.
        if (course.getTitle().contains("SAFE")) {
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(course.getTitle());
            titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            courseHolder.title.setText(titleBuilder);
        } else {
            courseHolder.title.setText(course.getTitle());
        }

        // A new listener is set on every bind so that a tap reports the position this holder
        // currently shows.
        courseHolder.cellRoot.setOnClickListener(new CourseResultClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Caches the row's views with findViewById once per created view, so binding does not search
     * the layout again.
     */
    public static class CourseHolder extends RecyclerView.ViewHolder {

        public ImageView icon, passedFailedIndicator, requiredIndicator;
        public TextView title;
        public View cellRoot;

        public CourseHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            passedFailedIndicator = itemView.findViewById(R.id.passed_failed_indicator);
            requiredIndicator = itemView.findViewById(R.id.required_indicator);
            title = itemView.findViewById(R.id.course_cell_title);
            cellRoot = itemView.findViewById(R.id.cell_root);
        }
    }
}

/*
 * Orders ScoreItem objects by ascending date through one shared instance; any other element type
 * makes compare throw ClassCastException.
 */
package app.graph;

import com.garnorio.safeme_serverless_android.models.ScoreItem;

import java.util.Comparator;

public final class DateComparator implements Comparator {
    public static final DateComparator INSTANCE = new DateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ScoreItem) obj).getDate().compareTo(((ScoreItem) obj2).getDate());
    }
}

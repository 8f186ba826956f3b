/*
 * Labels x-axis positions with English short month names taken from the ScoreItem stored on each
 * entry, so a name appears where a new month begins. The last day, month and year, and the set of
 * months seen, persist across calls, so each label depends on the calls made before it. Positions
 * left of the visible range, past the entry count, or whose entry has no ScoreItem get an empty
 * label.
 */
package app.graph;

import com.garnorio.safeme_serverless_android.models.ScoreItem;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DateAxisFormatter extends ValueFormatter {
    public LineChart chart;
    public Calendar calendar;
    public LineDataSet data;
    /**
     * "MMM" with an English locale gives the three-letter month abbreviation.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
    /**
     * These start at 0, so the first real date always counts as later than anything seen.
     */
    public int lastDay = 0;
    public int lastMonth = 0;
    public int lastYear = 0;
    public Set<Integer> months = new HashSet<>();

    public DateAxisFormatter(LineChart chart, LineDataSet data) {
        this.chart = chart;
        this.calendar = new GregorianCalendar();
        this.data = data;
    }

    @Override
    public String getFormattedValue(float f) {
        if (f < this.chart.getLowestVisibleX()) {
            return "";
        }
        String format = "";
        // The axis value is truncated to an entry index; for example, 3.7 reads entry 3.
        int i = (int) f;
        if (i < this.data.getEntryCount() && ((Entry) this.data.getEntries().get(i)).getData() != null && ((Entry) this.data.getEntries().get(i)).getData() instanceof ScoreItem) {
            ScoreItem scoreItem = (ScoreItem) ((Entry) this.data.getEntries().get(i)).getData();
            this.calendar.setTime(scoreItem.getDate());
            // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, the zero-based MONTH and YEAR.
            int day = this.calendar.get(5);
            int month = this.calendar.get(2);
            int year = this.calendar.get(1);
            this.months.add(month);
            if (day > this.lastDay) {
                this.lastDay = day;
            }
            String monthName = this.dateFormat.format(scoreItem.getDate());
            // The month name is shown when a new month or year begins; while only one month
            // has been seen, also at its latest day so far
            if (this.months.size() != 1 || day != this.lastDay) {
                int lastYear = this.lastYear;
                // For example, after a month-2 entry, a month-3 entry in the same year gets a
                // label, while another month-2 entry from an earlier day gets none.
                if (year > lastYear || year == lastYear && month > this.lastMonth) {
                    format = monthName;
                }
            } else {
                format = monthName;
            }
            this.lastMonth = month;
            this.lastYear = year;
        }
        return format;
    }
}

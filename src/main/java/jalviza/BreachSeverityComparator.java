/*
 * Orders Breach objects by the numeric severity value assigned to them before sorting.
 */
package jalviza;

import com.garnorio.safeme_serverless_android.models.Breach;

import java.util.Comparator;

public class BreachSeverityComparator implements Comparator {

    // Highest severity first
    @Override
    public int compare(Object o1, Object o2) {
        Breach b2 = (Breach) o2;
        Breach b1 = (Breach) o1;
        // Example: critical 4 against medium 2 gives 2 - 4 = -2, so critical sorts first. Values
        // from 1 to 4 cannot overflow the subtraction.
        return b2.getSeverityValue() - b1.getSeverityValue();
    }

}

/*
 * Builds ControlAssessmentModel entries for the connectivity checks, filling every field from
 * addControl's arguments and appending each one to its public controls list.
 */
package app.assessment;

import android.content.Intent;

import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;

import java.util.ArrayList;

import app.util.AnalyticsProvider;

public class ConnectivityControlCollector
{
    /**
     * Null until a caller assigns a list, and addControl throws NullPointerException before that.
     * DeviceAssessor assigns a new list before each run of checks.
     */
    public ArrayList<ControlAssessmentModel> controls;

    public final void addControl(String name, String title, String desc, String[] remedy,
                                 String currentSetting, String status,
                                 int controlIdentifier, Double ccss, String intent, int icon)
    {
        ControlAssessmentModel control = new ControlAssessmentModel();
        control.setName(name);
        control.setTitle(title);
        control.setDescription(desc);
        control.setRemedy(remedy);
        control.setCurrentSetting(currentSetting);
        control.setStatus(status);
        control.setIdentifier(controlIdentifier);
        control.setCcss(ccss);
        // The quality is the value from AnalyticsProvider.roundUp(ccss) raised to 2.5. For example, a result of 4.0
        // gives 32.0.
        control.setQuality(Math.pow(AnalyticsProvider.roundUp(ccss), 2.5));
        // The intent string becomes the Intent's action, such as a settings screen action.
        control.setIntent(new Intent(intent));
        control.setIcon(icon);

        // No duplicate check is made, so entries stay in the order the checks called addControl.
        controls.add(control);
    }
}

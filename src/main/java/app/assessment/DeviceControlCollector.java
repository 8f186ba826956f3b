/*
 * Builds ControlAssessmentModel entries for the device checks and appends them to its public
 * controls list, one entry per addControl call.
 */
package app.assessment;

import android.content.Intent;

import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;

import java.util.ArrayList;

import app.util.AnalyticsProvider;

public class DeviceControlCollector
{
    /**
     * Must hold a list before addControl runs, or the final add throws NullPointerException.
     * DeviceAssessor assigns a fresh list each run.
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
        // The quality is the value from AnalyticsProvider.roundUp(ccss) raised to 2.5. For example, a result of 2.0
        // gives about 5.66.
        control.setQuality(Math.pow(AnalyticsProvider.roundUp(ccss), 2.5));
        control.setIntent(new Intent(intent));
        control.setIcon(icon);

        // No duplicate check is made; entries keep the order in which the checks ran.
        controls.add(control);
    }
}

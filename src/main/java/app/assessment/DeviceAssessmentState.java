/*
 * Holds one assessment's results: device details plus current and saved control lists.
 * hasStatusChanged compares the current lists against the saved ones by position.
 */
package app.assessment;

import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;

import java.util.ArrayList;

public class DeviceAssessmentState
{
    /**
     * Shared instance that DeviceAssessor writes into. The constructor is still public, so other
     * instances can exist.
     */
    public static final DeviceAssessmentState INSTANCE = new DeviceAssessmentState();

    /** The device's id (Settings.Secure.ANDROID_ID), sent with the device report. */
    public String uid = "";
    public String model;
    public String platform;
    public String osVersion;
    public String securityPatch;
    public String modelName;
    public String deviceLabel;
    public ArrayList<ControlAssessmentModel> controls;
    public ArrayList<ControlAssessmentModel> savedControls;
    public ArrayList<ControlAssessmentModel> extraControls;
    public ArrayList<ControlAssessmentModel> savedExtraControls;

    public DeviceAssessmentState()
    {
        controls = null;
        extraControls = null;
        savedControls = null;
        savedExtraControls = null;
        model = "";
        platform = "";
        osVersion = "";
        securityPatch = "";
        modelName = "";
        deviceLabel = "";
    }

    /**
     * Compares statuses index by index, current against saved, first the device list and then the
     * extra list. It returns true at the first difference. For example, current [Passed, Failed]
     * against saved [Passed, Passed] returns true at index 1. Saved entries past the end of a
     * current list are never looked at.
     */
    public boolean hasStatusChanged()
    {
        try
        {
            for (int i = 0; i < controls.size(); i++)
            {
                String currentStatus = controls.get(i).getStatus();
                String savedStatus = savedControls.get(i).getStatus();

                if (!currentStatus.equals(savedStatus))
                {
                    return true;
                }
            }

            for (int i = 0; i < extraControls.size(); i++)
            {
                String currentStatus = extraControls.get(i).getStatus();
                String savedStatus = savedExtraControls.get(i).getStatus();

                if (!currentStatus.equals(savedStatus))
                {
                    return true;
                }
            }

            return false;
        }
        catch (Exception e)
        {
            // Any exception counts as a change. That covers a null list, a saved list shorter than
            // the current one, or a null current status.
            return true;
        }
    }
}

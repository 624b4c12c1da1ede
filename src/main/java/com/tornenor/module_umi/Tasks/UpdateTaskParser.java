/*
 * Handles the update entry of each UMI tick the way the unzip parser handles its own, using
 * running state 102 and update-specific events and reports. It also times the update from the
 * first processing status to the finished status and reports that cost with F8. In the pending
 * state, it reads custom.recommended_update and posts EventShowUpdateTips when the flag is true.
 * handleError posts EventUpdateTaskError with the formatted message when MessageParser returns
 * text.
 */
package com.tornenor.module_umi.Tasks;

import bq.hok;
import bq.launcher_logger;

import com.tornenor.module_umi.Helper.Event;
import com.tornenor.module_umi.Helper.EventBus;
import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.Helper.RunningState;
import com.tornenor.module_umi.UI.Fragments.Progressbar.ProgressUpdateEventData;

import org.json.JSONObject;

import umi.api;

public class UpdateTaskParser extends TaskParser {

    /**
     * Overwritten on each parseUpdateData call and read by the handlers, so they only see the
     * current tick's entry.
     */
    private JSONObject updateData;
    private ProgressUpdateEventData postData;
    private boolean processingReported = false;
    /**
     * Stays zero until the first processing status. handleFinished therefore checks
     * processingReported before subtracting, so it does not report a duration measured from zero.
     */
    private long updateStartEpoch = 0L;

    @Override
    public void handleError(Object message) {
        super.handleError(message);

        launcher_logger launcher = hok.launcher;
        launcher.error(launcher.cat.common, "UMITask updateTask handleError post error message");

        if (message instanceof JSONObject) {
            String err = MessageParser.getFormattedMessage((JSONObject) message);
            if (err != null) {
                EventBus.getInstance().post(new Event("EventUpdateTaskError", err));
            }
        }
    }

    public void parseUpdateData(JSONObject taskData) {
        updateData = taskData;
        postData = new ProgressUpdateEventData();

        // Parse update task status
        parseData(taskData,
                this::handleStarting,
                this::handleProcessing,
                this::handleFinished,
                this::handlePending);
    }

    private void handleStarting() {
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common, "UMITask updateTask handleStarting.");
    }

    private void handleProcessing() {

        // Update current state
        RunningState.updateCurrentState(102);

        // Report start event
        if (!processingReported) {
            processingReported = true;
            // Stamped together with the flag, so the reported cost runs from the first processing
            // status, not from any pending time before it.
            updateStartEpoch = System.currentTimeMillis();
            ReportHelper.getInstance().report(ReportEvents.F7_UPDATE_START);
        }

        try {
            // getInt throws when progress is missing; the catch below logs the failure and no
            // progress event is posted for this tick.
            int progress = updateData.getInt("progress");
            String msg = "";

            // A JSONObject message is formatted by MessageParser and a string is used as is;
            // anything else leaves msg empty.
            Object messageObj = updateData.opt("message");
            if (messageObj instanceof JSONObject) {
                String m = MessageParser.getFormattedMessage((JSONObject)messageObj);
                if (m != null) msg = m;
            }

            // A plain string message is used as is
            if (messageObj instanceof String) msg = (String)messageObj;

            launcher_logger launcher = hok.launcher;
            launcher.info(launcher.cat.common, "UMITask updateTask message : " + msg);

            String taskName = umi.api.i18n_format("UpdateTask", "");

            postData.set(taskName, msg, progress);

            // Post event
            EventBus.getInstance().post(new Event("EventProgressUpdate", postData));

        } catch (Exception e) {
            launcher_logger launcher = hok.launcher;
            launcher.error(launcher.cat.common, "UMITask updateTask Processing exception is : " + e.getMessage());
        }
    }

    private void handleFinished() {
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common, "UMITask updateTask FINISHED message : " + updateData.opt("message"));

        // Report
        if (processingReported) {
            // Example: processing first seen at epoch 10000 ms and finished at 14500 ms gives
            // cost_ms 4500. If the update finishes without any processing status seen, 0 is
            // reported instead.
            long costMs = System.currentTimeMillis() - updateStartEpoch;
            ReportHelper.getInstance().report(ReportEvents.F8_UPDATE_DONE, ReportEvents.P_COST_MS, costMs);
        } else {
            ReportHelper.getInstance().report(ReportEvents.F8_UPDATE_DONE, ReportEvents.P_COST_MS, 0L);
        }
    }

    private void handlePending() {
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common, "UMITask updateTask handlePending.");

        try {
            String msg = "";
            // Only a plain string message is logged in this state; a JSONObject message is ignored
            // here.
            Object messageObj = updateData.opt("message");
            if (messageObj instanceof String) msg = (String)messageObj;
            launcher.info(launcher.cat.common, "UMITask updateTask handlePending message : " + msg);

            // optJSONObject and optBoolean return null and false when the key is absent, so a
            // missing custom block or flag shows no tips.
            JSONObject custom = updateData.optJSONObject("custom");
            if (custom != null) {
                boolean recommended = custom.optBoolean("recommended_update", false);
                launcher.info(launcher.cat.common,
                        "UMITask updateTask handlePending recommended_update : " + recommended);

                if (recommended) {
                    // Post tips event
                    EventBus.getInstance().post(new Event("EventShowUpdateTips", null));
                }
            }

        } catch (Exception e) {
            launcher.error(launcher.cat.common, "UMITask updateTask handlePending exception is : " + e.getMessage());
        }
    }
}

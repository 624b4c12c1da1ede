/*
 * Turns the unzip entry of each UMI tick into UI events and reports. parseUnzipData stores the
 * entry and hands four status handlers to the inherited parseData. On a processing status, the
 * handler sets running state 101, reports F5 once per parser instance and posts
 * EventProgressUpdate with the localized task name, the message text and the progress. The
 * finished handler posts EventUnzipTaskComplete, and handleError posts EventUnzipTaskError with
 * the formatted message.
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

public class UnzipTaskParser extends TaskParser {

    /**
     * Set on each parseUnzipData call and read by the handlers, so they only see the current
     * tick's entry.
     */
    private JSONObject unzipData;
    /**
     * Replaced on each parse, so a payload that was already posted is not changed by later ticks.
     */
    private ProgressUpdateEventData postData;
    /**
     * Kept across ticks, so F5 is sent only on the first processing status this instance sees.
     */
    private boolean processingReported = false;

    @Override
    public void handleError(Object message) {
        super.handleError(message);

        launcher_logger launcher = hok.launcher;
        launcher.error(launcher.cat.common, "UMITask unzipTask handleError post error message");

        // Only a JSONObject message that MessageParser turns into non-null text is posted; any
        // other message type posts nothing here.
        if (message instanceof JSONObject) {
            String err = MessageParser.getFormattedMessage((JSONObject) message);
            if (err != null) {
                EventBus.getInstance().post(new Event("EventUnzipTaskError", err));
            }
        }
    }

    public void parseUnzipData(JSONObject taskData) {
        unzipData = taskData;
        postData = new ProgressUpdateEventData();

        // Parse unzip task status
        parseData(taskData,
                this::handleStarting,
                this::handleProcessing,
                this::handleFinished,
                this::handlePending);
    }

    private void handleStarting() {
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common, "UMITask unzipTask handleStarting.");
    }

    private void handleProcessing() {

        // Update current state
        RunningState.updateCurrentState(101);

        // Report start event
        if (!processingReported) {
            processingReported = true;
            ReportHelper.getInstance().report(ReportEvents.F5_UNZIP_START);
        }

        try {
            // progress is required. getInt throws when it is missing, and the catch below logs
            // that and skips this tick's progress event.
            int progress = unzipData.getInt("progress");
            String msg = "";

            // The message may be a JSONObject formatted by MessageParser or a plain string; any
            // other type, or no message at all, leaves msg empty.
            Object messageObj = unzipData.opt("message");
            if (messageObj instanceof JSONObject) {
                String m = MessageParser.getFormattedMessage((JSONObject)messageObj);
                if (m != null) msg = m;
            }

            // A plain string message is used as is
            if (messageObj instanceof String) msg = (String)messageObj;

            launcher_logger launcher = hok.launcher;
            launcher.info(launcher.cat.common, "UMITask unzipTask message : " + msg);

            String taskName = umi.api.i18n_format("UnzipTask", "");

            postData.set(taskName, msg, progress);

            // Post event
            EventBus.getInstance().post(new Event("EventProgressUpdate", postData));

        } catch (Exception e) {
            launcher_logger launcher = hok.launcher;
            launcher.error(launcher.cat.common, "UMITask unzipTask Processing exception is : " + e.getMessage());
        }
    }

    private void handleFinished() {
        launcher_logger launcher = hok.launcher;
        // opt returns null for a missing message, so this logs "null" instead of throwing.
        launcher.info(launcher.cat.common, "UMITask unzipTask FINISHED message : " + unzipData.opt("message"));

        // Post event
        EventBus.getInstance().post(new Event("EventUnzipTaskComplete", null));
    }

    private void handlePending() {
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common, "UMITask unzipTask handlePending.");
    }
}

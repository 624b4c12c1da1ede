/*
 * Drives one UMI run in three stages. start reads the task string and type set from UMITaskConfig,
 * opens the run with umi.api.begin and creates the two parsers. Each updateStatus call parses one
 * JSON snapshot from umi.api.tick, passes the unzip and update entries to their parsers, and
 * signals the outcome through setTaskCompletedOrError. onTaskComplete ends the run, reports the
 * total time and posts EventShouldLoadUnity. The epoch set in start is the base for every later
 * duration, and start must succeed before updateStatus, because only a successful start creates
 * the parsers.
 */
package com.tornenor.module_umi.Tasks;

import android.util.Log;

import bq.hok;
import bq.launcher_logger;

import com.tornenor.module_umi.Helper.Event;
import com.tornenor.module_umi.Helper.EventBus;
import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.Utils.TimeUtils;

import java.util.EnumSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import umi.api;
import umi.task_type;

public class UMITask  extends BasicTask {

    /**
     * Both parsers are null until start passes the empty check and begin succeeds. If updateStatus
     * runs earlier, the dereference throws, and the catch there reports the throw as EXC_TASK.
     */
    private UpdateTaskParser updateTaskParser;
    private UnzipTaskParser unzipTaskParser;

    /**
     * Matched exactly, case included, against each tick entry's name field to route that entry to
     * its parser.
     */
    private final String taskUnzip = "unzip";
    private final String taskUpdate = "update";


    public UMITask(TaskType taskType, String taskName) {
        super(taskType, taskName);

        String umiVersion = umi.api.version();
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common,
                String.format(Locale.US,"[UMITask] Task initialized - Type: %s, Name: %s, UMI Version: %s",
                taskType, taskName, umiVersion));
    }

    @Override
    public void onTaskComplete() {
        // 记录任务完成时间
        long endTime = System.currentTimeMillis();
        // Measured from the epoch set in start, so it covers config loading, begin and every
        // status tick up to this call.
        long totalDuration = endTime - getStartEpoch();
        // After logging, the method ends the run, prints the elapsed time, reports F9 and posts
        // EventShouldLoadUnity last, so Unity loading is requested only after umi.api.end has
        // returned.
        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common,
                String.format(Locale.US,"[UMITask] Task execution completed - Total Duration: %dms, Task Name: %s",
                totalDuration, getTaskName()));

        // End UMI
        umi.api.end();

        // Record task complete time
        TimeUtils.getInstance().printElapsedTime("UMITask");

        // Report
        ReportHelper.getInstance().report(ReportEvents.F9_TASK_COMPLETE, ReportEvents.P_TOTAL_COST_MS, totalDuration);

        // Post event to show Unity
        EventBus.getInstance().post(new Event("EventShouldLoadUnity", null));
    }

    @Override
    public boolean start() {
        // Record start elapsed time
        TimeUtils.getInstance().recordAndPrintAppElapsedTime("UMITask");

        // 记录任务开始时间
        setStartEpoch(System.currentTimeMillis());

        launcher_logger launcher = hok.launcher;
        launcher.info(launcher.cat.common,
                String.format(Locale.US,"[UMITask] Starting task execution - Task Name: %s, Start Time: %d",
                getTaskName(), getStartEpoch()));

        // 获取配置数据
        long configStartTime = System.currentTimeMillis();
        // Only the task string is checked below; an empty type set still reaches begin.
        String taskStr = UMITaskConfig.getInstance().getTaskString();
        EnumSet<task_type> taskTypeSet = UMITaskConfig.getInstance().getTaskTypeSet();
        long configDuration = System.currentTimeMillis() - configStartTime;

        launcher.info(launcher.cat.common, String.format(Locale.US,
                "[UMITask] Configuration loaded - Duration: %dms, Task String Length: %d, Task Types Count: %d",
                configDuration, taskStr.length(), taskTypeSet.size()));

        // 检查任务字符串是否为空
        if (taskStr.isEmpty()) {
            // An empty task string aborts before umi.api.begin, so no F4 event is sent and the
            // parsers stay null.
            launcher.error(launcher.cat.common, String.format(Locale.US,
                    "[UMITask] Task string is empty, aborting execution - Task Name: %s", getTaskName()));
            return false;
        }

        // begin is timed on its own. F4 is reported for both outcomes before the failure check,
        // with success as the string "true" or "false".
        long beginApiStartTime = System.currentTimeMillis();
        boolean apiResult = umi.api.begin(taskTypeSet, taskStr);
        long beginApiDuration = System.currentTimeMillis() - beginApiStartTime;
        // Report
        ReportHelper.getInstance().report(ReportEvents.F4_TASK_BEGIN, ReportEvents.P_COST_MS, beginApiDuration, ReportEvents.P_SUCCESS, String.valueOf(apiResult));

        if (!apiResult) {
            // A failed begin also leaves the parsers unset. The full task string goes to the error
            // log.
            launcher.error(launcher.cat.common, String.format(Locale.US,
                    "[UMITask] API initialization failed - Duration: %dms, Task Types: %s, Task String: %s",
                    beginApiDuration, taskTypeSet, taskStr));
            return false;
        }

        launcher.info(launcher.cat.common, String.format(Locale.US,
                "[UMITask] API initialization successful - Duration: %dms", beginApiDuration));


        // 初始化解析器
        long parserInitStartTime = System.currentTimeMillis();
        // New parsers on each start, so their one-time processing flags and the update start time
        // begin cleared for each run.
        updateTaskParser = new UpdateTaskParser();
        unzipTaskParser = new UnzipTaskParser();
        long parserInitDuration = System.currentTimeMillis() - parserInitStartTime;

        launcher.info(launcher.cat.common, String.format(Locale.US,
                "[UMITask] Parsers initialized - Duration: %dms", parserInitDuration));

        return true;
    }

    @Override
    public void updateStatus() {
        // Any throw from the tick JSON, a missing field or a parser call is caught below, reported
        // as EXC_TASK with its message and logged. If the throw happens before the outcome checks,
        // no outcome is set on this call.
        try {
            // 获取任务状态数据
            JSONObject resultJson = new JSONObject(umi.api.tick());
            // Each entry needs status and name, and error entries also need an integer error_code.
            // getString and getInt throw when a key is missing, which skips the rest of this tick.
            JSONArray tasks = resultJson.getJSONArray("tasks");

            int tasksCount = tasks.length();
            launcher_logger launcher = hok.launcher;
            launcher.info(launcher.cat.common, String.format(Locale.US,
                    "[UMITask] Status update - Total Tasks: %d", tasksCount));

            int finishCount = 0;
            int errorCount = 0;

            // 处理每个任务状态
            for (int i = 0; i < tasksCount; i++) {
                JSONObject task = tasks.getJSONObject(i);
                String taskStatus = task.getString("status");
                String taskName = task.getString("name");

                // Each entry counts as finished or as error, never both, so finishCount plus
                // errorCount never exceeds tasksCount. Any other status is only logged at debug
                // level.
                if (taskStatus.equals("finished")) {
                    launcher.info(launcher.cat.common,
                            String.format(Locale.US, "[UMITask] Task completed - Name: %s", taskName));
                    finishCount++;
                } else if (taskStatus.equals("error")) {
                    int errorCode = task.getInt("error_code");
                    launcher.error(launcher.cat.common, String.format(Locale.US,
                            "[UMITask] Task execution error - Name: %s, Error Code: %d", taskName, errorCode));
                    // Report
                    ReportHelper.getInstance().report(ReportEvents.ERR_TASK, ReportEvents.P_TASK_NAME, taskName, ReportEvents.P_ERROR_CODE, errorCode);
                    errorCount++;
                } else {
                    launcher.debug(launcher.cat.common, String.format(Locale.US,
                            "[UMITask] Task in progress - Name: %s, Status: %s", taskName, taskStatus));
                }

                // Process unzip task
                if (taskName.equals(taskUnzip)) {
                    unzipTaskParser.parseUnzipData(task);
                }

                // Process update task
                if (taskName.equals(taskUpdate)) {
                    updateTaskParser.parseUpdateData(task);
                }
            }

            // 任务完成状态检查
            if (finishCount == tasksCount) {
                long totalDuration = System.currentTimeMillis() - getStartEpoch();
                launcher.info(launcher.cat.common, String.format(Locale.US,
                        "[UMITask] All tasks completed successfully - Total Duration: %dms, Total Tasks: %d",
                        totalDuration, tasksCount));
                // Record task complete time
                TimeUtils.getInstance().printElapsedTime("UMITask");
                setTaskCompletedOrError(true);
            }

            // 错误状态检查
            if (errorCount > 0) {
                // A single error entry marks the whole run failed, even while other entries are
                // still running.
                long totalDuration = System.currentTimeMillis() - getStartEpoch();
                launcher.error(launcher.cat.common, String.format(Locale.US,
                        "[UMITask] Task execution errors occurred - Total Duration: %dms, Error Count: %d, Total Count: %d",
                        totalDuration, errorCount, tasksCount));
                setTaskCompletedOrError(false);
            }

            // 进行中状态日志
            if (finishCount < tasksCount && errorCount == 0) {
                long currentDuration = System.currentTimeMillis() - getStartEpoch();
                launcher.info(launcher.cat.common, String.format(Locale.US,
                        "[UMITask] Task execution in progress - Progress: %d/%d, Elapsed: %dms",
                        finishCount, tasksCount, currentDuration));
            }

        } catch (Throwable t) {
            // Report exception
            ReportHelper.getInstance().report(ReportEvents.EXC_TASK, ReportEvents.P_ERROR, t.getMessage());

            launcher_logger launcher = hok.launcher;
            launcher.error(launcher.cat.common, String.format(Locale.US,
                    "[UMITask] Status update exception - Exception Type: %s, Message: %s, Stack: %s",
                    t.getClass().getSimpleName(), t.getMessage(), Log.getStackTraceString(t)));
        }
    }
}

package com.tornenor.module_umi.Tasks;

import java.util.Collections;
import java.util.List;

import umi.task_type;

/**
 * Makes the tasks UMIManager runs.
 */
public final class TaskFactory {
    private TaskFactory() {
    }

    public static boolean hasUnzipTask() {
        return UMITaskConfig.getInstance().getTaskTypeSet().contains(task_type.unzip);
    }

    public static List<BasicTask> createTasks() {
        return Collections.singletonList(new UMITask(TaskType.UMI, "UMITask"));
    }
}

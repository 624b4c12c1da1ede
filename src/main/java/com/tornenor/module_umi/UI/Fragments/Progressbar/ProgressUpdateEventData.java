package com.tornenor.module_umi.UI.Fragments.Progressbar;

/**
 * The payload of EventProgressUpdate: the task's name, its message and its percent.
 */
public class ProgressUpdateEventData {
    private String taskName = "";
    private String message = "";
    private int progress;

    public void set(String taskName, String message, int progress) {
        this.taskName = taskName;
        this.message = message;
        this.progress = progress;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }
}

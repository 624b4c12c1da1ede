package com.tornenor.module_umi.Tasks;

/**
 * A launcher task: started once, then polled with updateStatus() until it is completed or has failed.
 */
public abstract class BasicTask {
    private final TaskType taskType;
    private final String taskName;
    private long startEpoch;
    private volatile boolean completedOrError = false;
    private volatile boolean completed = false;

    protected BasicTask(TaskType taskType, String taskName) {
        this.taskType = taskType;
        this.taskName = taskName;
    }

    /** @return false if the task could not start */
    public abstract boolean start();

    public abstract void updateStatus();

    public abstract void onTaskComplete();

    /** Ends polling: completed true when the task succeeded, false when it failed. */
    public void setTaskCompletedOrError(boolean completed) {
        this.completed = completed;
        this.completedOrError = true;
    }

    public boolean isCompletedOrError() {
        return completedOrError;
    }

    public boolean isCompleted() {
        return completed;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getStartEpoch() {
        return startEpoch;
    }

    public void setStartEpoch(long startEpoch) {
        this.startEpoch = startEpoch;
    }
}

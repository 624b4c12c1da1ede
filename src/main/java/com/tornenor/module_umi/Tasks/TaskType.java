package com.tornenor.module_umi.Tasks;

/**
 * The kinds of launcher task.
 */
public enum TaskType {
    /** A run of the UMI engine's unzip and update tasks. */
    UMI
}

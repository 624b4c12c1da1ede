// Stand-in for the UMI update engine's task types, not the real SDK.
package umi;

/** The engine's tasks; each name is the "name" of its entry in tick(). */
public enum task_type {
    unzip,
    update
}

/*
 * Holds the string names of analytics events and of their parameter keys, so that the report calls
 * in the task classes all use one spelling; the private constructor keeps the class from being
 * instantiated.
 */
package com.tornenor.module_umi.Helper;

public final class ReportEvents {
    private ReportEvents() {
    }

    public static final String PATH_FIRST_LAUNCH = "FirstLaunch";
    public static final String PATH_WARM_START = "WarmStart";
    /**
     * In the task classes, F4 is reported when umi.api.begin returns, F5 on the first unzip
     * processing status, F7 on the first update processing status, F8 when the update finishes,
     * and F9 from onTaskComplete just before the Unity load event is posted.
     */
    public static final String F1_APP_START = "UMI_App_Start";
    public static final String F2_ACTIVITY_START = "UMI_Activity_Start";
    public static final String F3_MANAGER_START = "UMI_Manager_Start";
    public static final String F4_TASK_BEGIN = "UMI_Task_Begin";
    public static final String F5_UNZIP_START = "UMI_Unzip_Start";
    public static final String F6_UNZIP_DONE = "UMI_Unzip_Done";
    public static final String F7_UPDATE_START = "UMI_Update_Start";
    public static final String F8_UPDATE_DONE = "UMI_Update_Done";
    public static final String F9_TASK_COMPLETE = "UMI_Task_Complete";
    public static final String F10_UNITY_LOAD = "UMI_Unity_Load";

    /**
     * Exception events carry the throwable's message under P_ERROR; EXC_TASK is sent when reading
     * a tick in UMITask.updateStatus throws.
     */
    public static final String EXC_GCLOUD = "UMI_GCloud_Exception";
    public static final String EXC_TASK = "UMI_Task_Exception";

    public static final String FLOW_SPLASH_PLAY = "UMI_Splash_Play";
    public static final String FLOW_SPLASH_SKIP = "UMI_Splash_Skip";
    public static final String FLOW_SPLASH_COMPLETE = "UMI_Splash_Complete";
    public static final String FLOW_SPLASH_CLIENT_CLOSE = "UMI_Splash_ClientClose";

    public static final String PERF_SPLASH_FIRSTFRAME_SLOW = "UMI_Splash_FirstFrameSlow";
    public static final String PERF_SPLASH_PREPARE_SLOW = "UMI_Splash_PrepareSlow";
    public static final String PERF_GCLOUD_INIT_COST = "UMI_GCloud_InitCost";

    /**
     * ERR_TASK is sent on every updateStatus call for each entry whose status is error, with
     * P_TASK_NAME and P_ERROR_CODE. A task that stays in error is therefore reported again on each
     * call.
     */
    public static final String ERR_SPLASH = "UMI_Splash_Error";
    public static final String ERR_SPLASH_CUSTOM_INVALID = "UMI_Splash_CustomInvalid";
    public static final String ERR_SPLASH_TIMEOUT = "UMI_Splash_Timeout";
    public static final String ERR_FRAGMENT_UI = "UMI_Fragment_UnsafeUI";
    public static final String ERR_UNZIP = "UMI_Unzip_Error";
    public static final String ERR_UPDATE = "UMI_Update_Error";
    public static final String ERR_TASK = "UMI_Task_Error";

    public static final String FLOW_UPDATE_TIPS_SHOW = "UMI_UpdateTips_Show";
    public static final String FLOW_UPDATE_TIPS_CLICK = "UMI_UpdateTips_Click";

    /**
     * Keys are passed to ReportHelper.report after the event name as alternating key and value
     * arguments. P_SUCCESS is sent as the string form of a boolean. P_COST_MS and P_TOTAL_COST_MS
     * are sent as millisecond longs.
     */
    public static final String P_PATH = "path";
    public static final String P_COST_MS = "cost_ms";
    public static final String P_TOTAL_COST_MS = "total_cost_ms";
    public static final String P_SUCCESS = "success";
    public static final String P_IS_ISOLATE = "is_isolate";
    public static final String P_HAS_UNZIP = "has_unzip";
    public static final String P_TAG = "tag";
    public static final String P_REASON = "reason";
    public static final String P_TASK_NAME = "task_name";
    public static final String P_ERROR_CODE = "error_code";
    public static final String P_ERROR = "error";
    public static final String P_PARAMS = "params";
    public static final String P_RESULT = "result";
}

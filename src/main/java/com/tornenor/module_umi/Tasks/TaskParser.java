package com.tornenor.module_umi.Tasks;

import bq.hok;

import org.json.JSONObject;

/**
 * Chooses the handler for one task entry of a tick by its "status".
 */
public abstract class TaskParser {

    /** An "error" entry goes to handleError with its "message"; an unknown status is logged. */
    protected void parseData(JSONObject entry, Runnable starting, Runnable processing,
                             Runnable finished, Runnable pending) {
        String status = entry.optString("status");
        switch (status) {
            case "starting": starting.run(); break;
            case "processing": processing.run(); break;
            case "finished": finished.run(); break;
            case "pending": pending.run(); break;
            case "error": handleError(entry.opt("message")); break;
            default:
                hok.launcher.warning(hok.launcher.cat.common, "UMITask unknown status : " + status);
        }
    }

    public void handleError(Object message) {
        hok.launcher.error(hok.launcher.cat.common, "UMITask task error : " + message);
    }
}

package com.tornenor.module_umi.Tasks;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

import com.tornenor.module_umi.Utils.FileUtils;

import umi.task_type;

/**
 * What the UMI engine is asked to do: unzip until a launch has done it, update when the launch
 * data enables it.
 */
public final class UMITaskConfig {
    private static final UMITaskConfig INSTANCE = new UMITaskConfig();
    private String channelId = "";
    private String updateUrl = "";
    private String updateEnabled = "false";

    private UMITaskConfig() {
    }

    public static UMITaskConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void updateConfig(String channelId, String updateUrl, String updateEnabled) {
        this.channelId = channelId;
        this.updateUrl = updateUrl;
        this.updateEnabled = updateEnabled;
    }

    /** The engine's configuration as JSON: channel_id, update_url (comma-separated) and update_enabled. */
    public synchronized String getTaskString() {
        try {
            return new JSONObject().put("channel_id", channelId).put("update_url", updateUrl)
                    .put("update_enabled", Boolean.parseBoolean(updateEnabled)).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public synchronized EnumSet<task_type> getTaskTypeSet() {
        EnumSet<task_type> set = EnumSet.noneOf(task_type.class);
        if (!FileUtils.isUnzipDone()) set.add(task_type.unzip);
        if (Boolean.parseBoolean(updateEnabled)) set.add(task_type.update);
        return set;
    }
}

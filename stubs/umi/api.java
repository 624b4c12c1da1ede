// Stand-in for the UMI update engine's API, not the real SDK.
package umi;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the begun tasks one after another: each tick moves the current one from starting through
 * processing (25% a tick) to finished while the later ones wait as pending. An update task whose
 * configuration has no update_url ends in error.
 */
public final class api {
    private static final Map<String, String> TEXTS = new HashMap<>();
    static {
        TEXTS.put("UnzipTask", "Unpacking resources");
        TEXTS.put("UpdateTask", "Updating");
        TEXTS.put("Progress", "{0}% done");
        TEXTS.put("NoUpdateUrl", "No update server configured (error {0})");
    }

    private static final List<JSONObject> tasks = new ArrayList<>();
    private static JSONObject config;
    private static String status = "idle";

    private api() {
    }

    public static String version() {
        return "umi-standin-1.0";
    }

    /** @return false when no task is asked for or the configuration is not JSON */
    public static synchronized boolean begin(EnumSet<task_type> types, String taskString) {
        tasks.clear();
        try {
            config = new JSONObject(taskString);
            for (task_type type : types) {
                tasks.add(new JSONObject().put("name", type.name()).put("status", "pending"));
            }
        } catch (JSONException e) {
            status = "idle";
            return false;
        }
        status = tasks.isEmpty() ? "idle" : "running";
        return !tasks.isEmpty();
    }

    public static synchronized String tick() {
        JSONObject result = new JSONObject();
        try {
            for (JSONObject task : tasks) {
                String s = task.getString("status");
                if (s.equals("finished")) continue;
                if (s.equals("error")) break;
                if (s.equals("pending")) {
                    task.put("status", "starting");
                } else if (s.equals("starting")) {
                    if (task.getString("name").equals("update") && config.optString("update_url").isEmpty()) {
                        task.put("status", "error").put("error_code", 404).put("message",
                                new JSONObject().put("key", "NoUpdateUrl").put("args", new JSONArray().put(404)));
                    } else {
                        progress(task, 0);
                    }
                } else {
                    int p = task.getInt("progress") + 25;
                    if (p >= 100) {
                        task.remove("progress");
                        task.put("status", "finished").put("message", "done");
                    } else {
                        progress(task, p);
                    }
                }
                break;
            }
            result.put("tasks", new JSONArray(tasks.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    private static void progress(JSONObject task, int p) throws JSONException {
        task.put("status", "processing").put("progress", p).put("message",
                new JSONObject().put("key", "Progress").put("args", new JSONArray().put(p)));
    }

    public static synchronized void end() {
        tasks.clear();
        status = "ended";
    }

    /** "idle", "running" or "ended". */
    public static synchronized String query_status() {
        return status;
    }

    /** The text of key with {0}, {1}, ... replaced by the comma-separated args; an unknown key is returned as is. */
    public static String i18n_format(String key, String args) {
        String text = TEXTS.getOrDefault(key, key);
        if (args != null && !args.isEmpty()) {
            String[] parts = args.split(",");
            for (int i = 0; i < parts.length; i++) text = text.replace("{" + i + "}", parts[i]);
        }
        return text;
    }
}

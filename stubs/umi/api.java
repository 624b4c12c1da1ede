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
 * processing (25% a tick, up to 100%) to finished while the later ones wait as pending. An update
 * task whose configuration has no update_url ends in error; with one, the update server always
 * offers an update, shown as custom.recommended_update on the first tick that shows the update
 * task waiting.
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
    private static boolean updateOffered;

    private api() {
    }

    public static String version() {
        return "umi-standin-1.0";
    }

    /** @return false when the configuration is not JSON; an empty task set is a run with nothing to do */
    public static synchronized boolean begin(EnumSet<task_type> types, String taskString) {
        tasks.clear();
        updateOffered = false;
        try {
            config = new JSONObject(taskString);
            for (task_type type : types) {
                tasks.add(new JSONObject().put("name", type.name()).put("status", "pending"));
            }
        } catch (JSONException e) {
            status = "idle";
            return false;
        }
        status = "running";
        return true;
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
                } else if (task.getInt("progress") >= 100) {
                    task.remove("progress");
                    task.put("status", "finished").put("message", "done");
                } else {
                    progress(task, task.getInt("progress") + 25);
                }
                break;
            }
            JSONArray shown = new JSONArray(tasks.toString());
            for (int i = 0; i < shown.length(); i++) {
                JSONObject entry = shown.getJSONObject(i);
                if (!updateOffered && entry.getString("name").equals("update")
                        && entry.getString("status").equals("pending") && !config.optString("update_url").isEmpty()) {
                    entry.put("custom", new JSONObject().put("recommended_update", true));
                    updateOffered = true;
                }
            }
            result.put("tasks", shown);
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

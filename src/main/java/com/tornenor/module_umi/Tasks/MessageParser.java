package com.tornenor.module_umi.Tasks;

import org.json.JSONArray;

import org.json.JSONObject;

/**
 * Turns an engine message {"key": ..., "args": [...]} into text through umi's i18n table.
 */
public final class MessageParser {
    private MessageParser() {
    }

    /** @return the text, or null when the message has no key */
    public static String getFormattedMessage(JSONObject message) {
        String key = message.optString("key");
        if (key.isEmpty()) return null;
        StringBuilder args = new StringBuilder();
        JSONArray array = message.optJSONArray("args");
        for (int i = 0; array != null && i < array.length(); i++) {
            if (i > 0) args.append(",");
            args.append(array.optString(i));
        }
        return umi.api.i18n_format(key, args.toString());
    }
}

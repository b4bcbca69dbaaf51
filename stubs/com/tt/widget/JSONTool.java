// Stand-in for JSONTool of the com.tt speech evaluation SDK (hosted, not published): indents a JSON
// object or array for display; other text comes back unchanged.
package com.tt.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONTool {

    private JSONTool() {
    }

    public static String stringToJSON(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // Not JSON after all: shown as it is.
        }
        return json;
    }
}

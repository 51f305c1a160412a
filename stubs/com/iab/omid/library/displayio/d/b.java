// Stand-in for the Open Measurement SDK's obfuscated d.b (display.io build): builds a view's
// position and size as JSON.
package com.iab.omid.library.displayio.d;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

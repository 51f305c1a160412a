// Stand-in for the Open Measurement SDK's ScriptInjector (display.io build).
package com.iab.omid.library.displayio;

public class ScriptInjector {

    /**
     * Puts the script, in a script tag, ahead of the html.
     */
    public static String injectScriptContentIntoHtml(String script, String html) {
        return "<script type=\"text/javascript\">" + script + "</script>" + html;
    }
}

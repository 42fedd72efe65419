// Stand-in for the Cocos2d-x JavaScript engine: prints and keeps each script handed to it.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    /**
     * Nothing runs: the script is only printed and kept, and 1 comes back whatever it holds.
     */
    public static int evalString(String script) {
        System.out.println("JS: " + script);
        scripts.add(script);
        return 1;
    }
}

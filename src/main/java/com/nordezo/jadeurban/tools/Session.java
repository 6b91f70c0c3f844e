/*
 * Keeps one process-wide map through which screens hand objects to each other by key; entries stay
 * until cleanUpSession empties it.
 */
package com.nordezo.jadeurban.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面之间传递对象的临时存储
 */
public class Session {

    private static Session session = new Session();
    private Map<String, Object> values = new HashMap<String, Object>();

    public static Session getSession() {
        return session;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        // An unknown key gives null.
        return values.get(key);
    }

    public void cleanUpSession() {
        values.clear();
    }
}

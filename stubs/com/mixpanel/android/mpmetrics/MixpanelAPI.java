// Stand-in for the Mixpanel SDK (not served by the registry): there is no Mixpanel service here, nothing is sent.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

public class MixpanelAPI {
    private static final MixpanelAPI INSTANCE = new MixpanelAPI();
    private final People people = new People();

    public static MixpanelAPI getInstance(Context context, String token) {
        return INSTANCE;
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void setGroup(String groupKey, Object groupId) {
    }

    public Group getGroup(String groupKey, Object groupId) {
        return new Group();
    }

    public void identify(String distinctId) {
    }

    public People getPeople() {
        return people;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }

    public static class Group {
        public void set(String propertyName, Object value) {
        }
    }

    public static class People {
        public void identify(String distinctId) {
        }

        public void append(String name, Object value) {
        }
    }
}

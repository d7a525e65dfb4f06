// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served here; no Firebase server
// or options exist): settings and defaults are kept in memory, setDefaultsAsync(int) parses the
// app's XML defaults resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>), and
// fetchAndActivate succeeds with nothing new fetched, so values come from those defaults. Every
// call returns a completed Task of play-services-tasks.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The Remote Config of the default app, whose Context is where the defaults resource is read. */
    public static FirebaseRemoteConfig getInstance() {
        synchronized (FirebaseRemoteConfig.class) {
            if (instance == null) {
                instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
            }
            return instance;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Never read; with nothing fetched, the fetch interval has no effect, unlike the SDK,
        // which throttles fetches by it.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of the given XML resource; the task fails if it cannot be read. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            defaults = Collections.unmodifiableMap(readDefaults(parser));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * There is no server here: nothing new is fetched, so activating changes no value and the task
     * succeeds with false ("no fetched values were activated").
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /** The default set for key, or the static default (empty string) when there is none. */
    public FirebaseRemoteConfigValue getValue(String key) {
        String value = defaults.get(key);
        return value != null ? new Value(value, false) : new Value("", true);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    private static Map<String, String> readDefaults(XmlPullParser parser) throws Exception {
        Map<String, String> entries = new HashMap<>();
        String element = null;
        String key = null;
        StringBuilder value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                element = parser.getName();
                if ("entry".equals(element)) {
                    key = null;
                    value = null;
                } else if ("key".equals(element)) {
                    key = "";
                } else if ("value".equals(element)) {
                    value = new StringBuilder();
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(element)) {
                    key = key + parser.getText();
                } else if ("value".equals(element)) {
                    value.append(parser.getText());
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null && value != null) {
                    entries.put(key.trim(), value.toString());
                }
                element = null;
            }
        }
        return entries;
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final boolean isStatic;

        Value(String value, boolean isStatic) {
            this.value = value;
            this.isStatic = isStatic;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            if (isStatic) {
                return false;
            }
            switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
                case "1": case "true": case "t": case "yes": case "y": case "on":
                    return true;
                case "0": case "false": case "f": case "no": case "n": case "off": case "":
                    return false;
                default:
                    throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
            }
        }

        @Override
        public long asLong() {
            if (isStatic) {
                return 0L;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }
    }
}

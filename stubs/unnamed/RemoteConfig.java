/*
 * Stand-in for the remote-config service, which can't be had here. Its "server" is
 * remote_config.properties in stubs/, read from the class path on a fetch; the fetched values are
 * activated at once. A missing string is "", a missing boolean false.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final Properties values = new Properties();
    private RemoteConfigSettings settings = new RemoteConfigSettings.Builder().build();
    private long fetchedAt = -1;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Fetches unless the last fetch is younger than the minimum fetch interval; its listeners run
     * later on the main thread.
     */
    public TaskResult<Boolean> fetchAndActivate() {
        long now = SystemClock.elapsedRealtime();
        if (fetchedAt < 0 || now - fetchedAt >= settings.minimumFetchIntervalInSeconds * 1000) {
            try (InputStream in = RemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
                values.clear();
                values.load(in);
                fetchedAt = now;
            } catch (IOException e) {
                // A failed fetch keeps what was activated before.
            }
        }
        return new TaskResult<>();
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.getProperty(key));
    }
}

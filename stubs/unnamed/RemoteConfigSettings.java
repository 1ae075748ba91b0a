/*
 * Stand-in for the remote-config service's settings (see RemoteConfig).
 */
package unnamed;

/**
 * Holds RemoteConfig's minimum fetch interval, by default twelve hours.
 */
public class RemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    RemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 3600;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(minimumFetchIntervalInSeconds);
        }
    }
}

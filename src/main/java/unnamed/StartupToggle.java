package unnamed;

/**
 * Process-wide startup flag; SplashActivity sets it when the app starts.
 */
public class StartupToggle {
    private static StartupToggle instance;
    private boolean state;

    public static synchronized StartupToggle getInstance() {
        if (instance == null) {
            instance = new StartupToggle();
        }
        return instance;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

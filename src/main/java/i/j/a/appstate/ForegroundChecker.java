package i.j.a.appstate;

public interface ForegroundChecker {

    /**
     * Observe whether an app is in foreground state
     *
     * @return true if app is in Foreground state.
     */
    boolean isForeground();

    /**
     * ForegroundCheckerImpl announces this as an app-wide broadcast.
     */
    void sendTermsUpdate();
}

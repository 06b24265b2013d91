package app.flag.detail;

import g.o.q_2;
import g.o.y;

/**
 * Holds warningSent, set to true after a successful warn or ban.
 */
public class WarningViewModel extends y {
    public final q_2<Boolean> warningSent = new q_2<>();
}

package app.brinora.ui;

import g.o.y;

public class RefreshViewModel extends y {

    /**
     * Boolean refresh signal; BrinoRaFragment.onRefreshSignal treats only true as a reload.
     */
    public final g.o.q_2<Boolean> refreshTrigger = new g.o.q_2<>();
}

package sneakers.customiser.editor;

import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import g.o.q_2;
import g.o.y;

/**
 * A view model that only stores the current {@link SneakerRegion}
 */
public class RegionViewModel extends y {

    /**
     * The holder is final and created with the view model, so it is never null.
     */
    public final q_2<SneakerRegion> regions = new q_2<>();
}

package app.quarovio.limitededitions;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import g.o.y;

/**
 * Holds a single editions field and has no other state or logic.
 */
public class BrinoRaViewModel extends y {

    public final g.o.q_2<BrinoRa> editions = new g.o.q_2<>();
}

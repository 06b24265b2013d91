package app.sneaker.filter;

import g.o.q_2;
import g.o.y;

public class SneakerFilterViewModel extends y {
  /**
   * Shared filter state. SneakerFilterFragment reads it and handles a null value.
   */
  public final q_2<SneakerFilters> filters = new q_2<>();
}

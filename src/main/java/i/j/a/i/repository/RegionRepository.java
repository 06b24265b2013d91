/*
 * Looks up the sneaker regions for an id and a type, synchronously, as a plain list.
 */
package i.j.a.i.repository;

import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import java.util.List;

public interface RegionRepository {
    List<SneakerRegion> getSneakerRegions(String id, String type);
}

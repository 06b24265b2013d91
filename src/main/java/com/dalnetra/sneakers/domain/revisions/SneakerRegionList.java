/*
 * Concrete ArrayList type of SneakerRegion values that declares itself Serializable.
 */
package com.dalnetra.sneakers.domain.revisions;

import java.io.Serializable;
import java.util.ArrayList;

public class SneakerRegionList extends ArrayList<SneakerRegion> implements Serializable {
}

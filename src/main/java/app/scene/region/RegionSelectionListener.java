package app.scene.region;

/**
 * Listener for region selection in the region list
 */
public interface RegionSelectionListener {
}

package app.brinora.picker;

/**
 * Declares no members; PositionTrackingListener casts it to BrinoRaImageAdapter.
 */
public interface SelectableAdapter
{
}

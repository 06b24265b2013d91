package app.sneaker.define;

// Marker type passed to the ActionDefineSneakerToLoadModel constructor.
public class DirectionsMarker {
}

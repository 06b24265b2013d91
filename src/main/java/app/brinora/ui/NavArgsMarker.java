package app.brinora.ui;

// Type of the directions' second constructor parameter; always passed as null.
public class NavArgsMarker {
}

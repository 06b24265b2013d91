package app.conversation.ui;

/**
 * Marker type that only gives the constructor of MessageToChatArgs its signature.
 */
public class DefaultConstructorMarker {
}

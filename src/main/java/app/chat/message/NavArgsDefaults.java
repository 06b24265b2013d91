package app.chat.message;

/**
 * Marker argument of the navigation action constructors; it is not used by them.
 */
public class NavArgsDefaults
{


}

/*
 * Declares an empty public class with no declared members.
 */
package app.scene.touch;

public class RegionPlaceholder {

}

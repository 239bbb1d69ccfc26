/*
 * Empty class in this package with no fields or methods.
 */
package ads.rewarded.misc;

public class PlaceholderMarker {
}

/*
 * Empty final class with no members or behavior.
 */
package app.cloud2;

public final class Marker {
}

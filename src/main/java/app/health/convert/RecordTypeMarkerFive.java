/*
 * Empty final class with no fields or methods; it holds no state.
 */
package app.health.convert;

public final class RecordTypeMarkerFive {
}

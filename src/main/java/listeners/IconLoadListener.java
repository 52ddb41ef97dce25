/*
 * Adds nothing to ListenerBase; all of its behavior is inherited.
 */
package listeners;

public final class IconLoadListener extends ListenerBase {
}

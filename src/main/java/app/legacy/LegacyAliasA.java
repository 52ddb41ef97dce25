package app.legacy;

import app.reveal.RevealCardView;

/**
 * Deprecated alias of {@link RevealCardView}.
 */
@Deprecated
final class DeprecatedRevealCardView extends RevealCardView {
}

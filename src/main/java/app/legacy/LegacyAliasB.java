package app.legacy;

import app.compat.CompatBase;

/**
 * Deprecated alias of {@link CompatBase}.
 */
@Deprecated
final class DeprecatedCompatBase extends CompatBase {
}

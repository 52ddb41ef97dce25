/*
 * Supplies heuristics that decide whether text is right-to-left. A FixedDirectionHeuristic built
 * with a null marker always returns its fixed result. One built with the shared HeuristicSentinel
 * scans for the first strong character and falls back to that result only when it finds none. The
 * check lives in TextDirectionAlgorithm.isRtl, which calls the subclass's defaultIsRtl for the
 * fallback.
 */
package app.text;

public final class TextDirectionHeuristics {
    public static final FixedDirectionHeuristic ALWAYS_LTR = new FixedDirectionHeuristic(null, false);
    public static final FixedDirectionHeuristic ALWAYS_RTL = new FixedDirectionHeuristic(null, true);
    /**
     * These are assigned in the static block with the sentinel, whose presence switches scanning
     * on.
     */
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR;
    public static final FixedDirectionHeuristic FIRST_STRONG_RTL;

    static {
        HeuristicSentinel sentinel = HeuristicSentinel.INSTANCE;
        FIRST_STRONG_LTR = new FixedDirectionHeuristic(sentinel, false);
        FIRST_STRONG_RTL = new FixedDirectionHeuristic(sentinel, true);
    }

    public static final class FixedDirectionHeuristic extends TextDirectionAlgorithm {

        public final boolean result;

        public FixedDirectionHeuristic(HeuristicSentinel marker, boolean result) {
            super(marker);
            this.result = result;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.result;
        }

    }

    /**
     * Carries no state; isRtl only checks whether the marker is null.
     */
    public static final class HeuristicSentinel {

        public static final HeuristicSentinel INSTANCE = new HeuristicSentinel();

    }

    public abstract static class TextDirectionAlgorithm {

        public final HeuristicSentinel marker;

        public TextDirectionAlgorithm(HeuristicSentinel marker) {
            this.marker = marker;
        }

        public abstract boolean defaultIsRtl();

        /**
         * Throws IllegalArgumentException for null text, a negative length or a length beyond the
         * text. Only the first length chars are read, one char at a time, and the loop stops at
         * the first strong or embedding code. Example: for "12 ab", the digits and the space leave
         * session at 2, then 'a' (code 0) sets it to 1, so the result is false.
         */
        public final boolean isRtl(CharSequence str, int length) {
            if (str != null && length >= 0 && str.length() - length >= 0) {
                if (marker == null) {
                    return defaultIsRtl();
                }
                // 0 = first strong char is RTL, 1 = LTR, 2 = not found yet
                int session = 2;
                for (int i = 0; i < length && session == 2 ; i++) {
                    byte directionality = Character.getDirectionality(str.charAt(i));
                    if (directionality == 0) {
                        session = 1;
                    } else if (directionality == 1 || directionality == 2) {
                        session = 0;
                    } else {
                        switch (directionality) {
                            case 9: break;
                            // LRE and LRO count as left-to-right and RLE and RLO as right-to-left;
                            // any other code, pops included, lets the search go on.
                            case 14:
                            case 15: session = 1; break;
                            case 16:
                            case 17: session = 0; break;
                        }
                    }
                }
                if (session == 0) {
                    return true;
                } else {
                    // No strong character in range, so the heuristic's own default is used.
                    if (session != 1) {
                        return defaultIsRtl();
                    }
                    return false;
                }
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

}

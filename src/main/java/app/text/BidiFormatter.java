/*
 * Wraps a piece of text in Unicode direction marks and embedding controls so that it displays
 * correctly inside a surrounding paragraph of a fixed direction. unicodeWrap finds the text's own
 * direction with the first-strong heuristic. It then calls getEntryDir and getExitDir, which scan
 * the text forward and backward through a DirectionScanner, to learn whether its start and end
 * lean against the formatter's direction. Both scans share the scanner's cached table and read the
 * same Character directionality codes: 0 left-to-right, 1 and 2 right-to-left, 9 whitespace, 14 to
 * 17 embedding and override openers, 18 pop.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    /**
     * Shared instances for a left-to-right and a right-to-left surrounding context.
     */
    public static final BidiFormatter LTR = new BidiFormatter(false);
    public static final BidiFormatter RTL = new BidiFormatter(true);

    /**
     * Left-to-right mark and right-to-left mark, zero-width characters that only steer the
     * direction of neighbouring neutral characters.
     */
    public static final String LRM_STRING = Character.toString('\u200E');
    public static final String RLM_STRING = Character.toString('\u200F');
    /**
     * Direction of the context the wrapped text is placed into; true means right-to-left.
     */
    public final boolean isRtl;

    public BidiFormatter(boolean isRtl) {
        this.isRtl = isRtl;
    }

    /**
     * Returns null for null input; otherwise builds an optional leading mark, then the text
     * (inside an embedding when needed), then an optional trailing mark. Example: an LTR formatter
     * wrapping Hebrew text produces LRM, U+202B, the text, U+202C, LRM.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        TextDirectionHeuristics.TextDirectionAlgorithm heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (str == null) {
            return null;
        }
        // Direction of the text itself, taken from its first strong character, and false when
        // there is none.
        boolean isRtlContext = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The fixed heuristics ignore the text's content, so entryRtl always equals isRtlContext
        // here.
        boolean entryRtl = (isRtlContext ? TextDirectionHeuristics.ALWAYS_RTL : TextDirectionHeuristics.ALWAYS_LTR)
                .isRtl(str, str.length());
        boolean isRtlContext2 = isRtl;
        // An LTR context gets a leading LRM when the text is RTL or getEntryDir reports an RTL
        // start; an RTL context gets an RLM when the text is LTR or getEntryDir reports an LTR
        // start; otherwise nothing is added.
        boolean entryLrm = !isRtlContext2 && (entryRtl || getEntryDir(str) == 1);
        String lrm = LRM_STRING;
        result.append(entryLrm ? lrm : isRtlContext2 && (!entryRtl || getEntryDir(str) == -1) ? RLM_STRING : "");
        // Wrap in an explicit embedding when the text direction differs from the context
        if (isRtlContext != isRtlContext2) {
            // U+202B opens a right-to-left embedding and U+202A a left-to-right one; U+202C closes
            // either, so the embedding ends with the text.
            result.append(isRtlContext ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        // Same value as entryRtl; the exit mark mirrors the entry rule but uses getExitDir.
        boolean exitRtl = (isRtlContext ? TextDirectionHeuristics.ALWAYS_RTL : TextDirectionHeuristics.ALWAYS_LTR)
                .isRtl(str, str.length());
        // lrm still holds LRM here and keeps it only for an LTR context whose text is RTL or ends
        // RTL; otherwise it becomes RLM for an RTL context with LTR text or an LTR ending, else
        // empty.
        if (isRtlContext2 || !(exitRtl || getExitDir(str) == 1)) {
            lrm = isRtlContext2 && (!exitRtl || getExitDir(str) == -1) ? RLM_STRING : "";
        }
        result.append(lrm);
        return result;
    }

    /**
     * Cursor over a CharSequence that reports directionality codes; index sits between characters
     * and is moved both by callers and by previousDirectionality, and currentChar holds the last
     * char read.
     */
    public static final class DirectionScanner {
        // Cached directionality of the first 0x700 characters
        public static final byte[] DIRECTIONALITY_TABLE;
        public final int length;
        public final CharSequence text;
        public int index;
        public char currentChar;

        static {
            // Built once when the class loads and indexed by char value.
            DIRECTIONALITY_TABLE = new byte[1792];
            for (int i = 0; i < DIRECTIONALITY_TABLE.length; i++) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }

        /**
         * str must be non-null because its length is read here; index starts at 0.
         */
        public DirectionScanner(CharSequence str) {
            text = str;
            length = str.length();
        }

        /**
         * Steps index back over one code point and returns its directionality, so index must be
         * above 0. A low surrogate is read through codePointBefore, so a surrogate pair moves
         * index back by 2.
         */
        public final byte previousDirectionality() {
            byte directionality;
            currentChar = text.charAt(index - 1);
            if (Character.isLowSurrogate(currentChar)) {
                int codePoint = Character.codePointBefore(text, index);
                index -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                index--;
                char charAt = currentChar;
                if (charAt < 1792) {
                    return DIRECTIONALITY_TABLE[charAt];
                }
                directionality = Character.getDirectionality(charAt);
            }
            return directionality;
        }
    }

    // Returns 1 if the text starts right-to-left, -1 if left-to-right, 0 if unknown.
    public static int getEntryDir(CharSequence str) {
        DirectionScanner scan = new DirectionScanner(str);
        scan.index = 0;
        int paragraphMarkCount = 0;
        int directionality;
        // embeddingLevel counts open embedding or override codes; paragraphMarkCount holds the
        // direction of the last embedding code seen: -1 for 14 or 15, 1 for 16 or 17, 0 after a
        // pop.
        int embeddingLevel = 0;

        // Receives the embedding level of the first non-whitespace character found inside an
        // embedding; a nonzero value ends the forward scan.
        int charCount = 0;
        while (true) {
            int i = scan.index;
            if (i >= scan.length || charCount != 0) {
                break;
            }
            CharSequence text = scan.text;
            char charAt = text.charAt(i);
            scan.currentChar = charAt;
            // A high surrogate is combined with the following low surrogate, so index skips the
            // whole code point.
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(text, scan.index);
                int charCount2 = scan.index;
                scan.index = Character.charCount(codePointAt) + charCount2;
                directionality = Character.getDirectionality(codePointAt);
            } else {
                scan.index++;
                char c = scan.currentChar;
                directionality = c < '\u0700' ? DirectionScanner.DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
            }
            // A strong character at level 0 decides the answer at once; inside an embedding it
            // falls through and stops the scan like any other non-whitespace character.
            if (directionality == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
            } else if (directionality == 1 || directionality == 2) {
                if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (directionality == 9) {
                continue;
            } else if (directionality == 14 || directionality == 15) {
                embeddingLevel++;
                paragraphMarkCount = -1;
                continue;
            } else if (directionality == 16 || directionality == 17) {
                embeddingLevel++;
                paragraphMarkCount = 1;
                continue;
            } else if (directionality == 18) {
                embeddingLevel--;
                paragraphMarkCount = 0;
                continue;
            }
            // Neutral characters also reach this line; at level 0 the loop goes on, and inside an
            // embedding the level is recorded and the loop ends.
            charCount = embeddingLevel;
        }
        // Nothing non-whitespace was found inside an embedding and no strong character at level 0,
        // so the direction is unknown.
        if (charCount == 0) {
            return 0;
        }
        // When the last embedding code before that character was an opener, that opener encloses
        // it and gives the direction.
        if (paragraphMarkCount != 0) {
            return paragraphMarkCount;
        }
        // A pop came last, so walk backward to the opener at the recorded level, raising the level
        // for pops and lowering it for openers. Example: RLE, LRE, PDF, 'a' stops with level 1 and
        // mark 0; going back, 'a' is ignored, PDF raises the level to 2, LRE lowers it to 1, and
        // RLE matches level 1 and returns 1.
        while (scan.index > 0) {
            int previous = scan.previousDirectionality();
            if (previous == 14 || previous == 15) {
                if (charCount == embeddingLevel) {
                    return -1;
                }
                embeddingLevel--;
            } else if (previous == 16 || previous == 17) {
                if (charCount == embeddingLevel) {
                    return 1;
                }
                embeddingLevel--;
            } else if (previous == 18) {
                embeddingLevel++;
            }
        }
        // Reached when no opener matches the recorded level, as with unbalanced pops.
        return 0;
    }

    // Returns 1 if the text ends right-to-left, -1 if left-to-right, 0 if unknown.
    public static int getExitDir(CharSequence str) {
        DirectionScanner scan = new DirectionScanner(str);
        // The scan starts at the end and only moves backward.
        scan.index = scan.length;
        // ltrCount is the embedding depth seen from the end: a pop raises it and an opener lowers
        // it.
        int ltrCount = 0;
        // Records the depth of the last non-whitespace character once one is found; an opener at
        // that depth encloses it and decides the answer.
        int paragraphMarkCount = 0;
        int charCount;
        while (scan.index > 0) {
            charCount = scan.previousDirectionality();
            // A strong character outside any embedding is the last one that counts, so it decides
            // at once.
            if (charCount == 0) {
                if (ltrCount == 0) {
                    return -1;
                }
                if (paragraphMarkCount == 0) {
                    paragraphMarkCount = ltrCount;
                }
            } else if (charCount == 1 || charCount == 2) {
                if (ltrCount == 0) {
                    return 1;
                }
                if (paragraphMarkCount == 0) {
                    paragraphMarkCount = ltrCount;
                }
            } else if (charCount == 9) {
                continue;
            } else if (charCount == 14 || charCount == 15) {
                // Example: for 'a', RLE, 'b', PDF the scan sees PDF (depth 1), then 'b' (recorded
                // at depth 1), then RLE at depth 1, and returns 1.
                if (paragraphMarkCount == ltrCount) {
                    return -1;
                }
                ltrCount--;
            } else if (charCount == 16 || charCount == 17) {
                if (paragraphMarkCount == ltrCount) {
                    return 1;
                }
                ltrCount--;
            } else if (charCount == 18) {
                ltrCount++;
            } else if (paragraphMarkCount == 0) {
                paragraphMarkCount = ltrCount;
            }
        }
        // No strong character at depth 0 and no opener around the last character.
        return 0;
    }

}

package color;

/**
 * Reads SVG path data: position is the index of current, the character under the cursor ('\0' at
 * the end). nextFloat reads one number and moves past the whitespace and comma after it.
 */
public final class PathScanner {
    public final String text;
    public int position;
    public char current;

    public PathScanner(String text) {
        this.text = text;
        this.position = 0;
        this.current = text.isEmpty() ? '\0' : text.charAt(0);
    }

    /** Moves one character on and returns the new current character. */
    public char advance() {
        if (position < text.length())
            position++;
        return position < text.length() ? text.charAt(position) : '\0';
    }

    public void skipWhitespace() {
        while (position < text.length() && Character.isWhitespace(text.charAt(position)))
            current = advance();
        current = position < text.length() ? text.charAt(position) : '\0';
    }

    public void skipSeparator() {
        skipWhitespace();
        if (current == ',')
            current = advance();
    }

    /**
     * A number such as "-1.5e3"; a second point or a sign after digits starts the next number,
     * so "1.5.5" reads as 1.5 then .5. Text that holds no number gives NaN and is skipped.
     */
    public float nextFloat() {
        skipWhitespace();
        int start = position;
        int end = start;
        int length = text.length();
        if (end < length && (text.charAt(end) == '-' || text.charAt(end) == '+'))
            end++;
        boolean dot = false;
        while (end < length) {
            char c = text.charAt(end);
            if (Character.isDigit(c)) {
                end++;
            } else if (c == '.' && !dot) {
                dot = true;
                end++;
            } else {
                break;
            }
        }
        if (end < length && (text.charAt(end) == 'e' || text.charAt(end) == 'E')) {
            int exponent = end + 1;
            if (exponent < length && (text.charAt(exponent) == '-' || text.charAt(exponent) == '+'))
                exponent++;
            if (exponent < length && Character.isDigit(text.charAt(exponent))) {
                end = exponent;
                while (end < length && Character.isDigit(text.charAt(end)))
                    end++;
            }
        }
        float value;
        try {
            value = Float.parseFloat(text.substring(start, end));
        } catch (NumberFormatException e) {
            value = Float.NaN;
            if (end == start && end < length)
                end++;
        }
        position = end;
        current = position < length ? text.charAt(position) : '\0';
        skipSeparator();
        skipWhitespace();
        return value;
    }
}

/*
 * Holds an immutable URL built from a mutable Builder: the constructor copies the host, turns an
 * unset port into the scheme's default, and stores the Builder's rendered text. Equality, hashing
 * and toString use only that rendered text, so two instances are equal exactly when their strings
 * match. hexDigit is a standalone helper that maps one hexadecimal character to its value.
 */
package app.net;

public final class Url {
    public final String host;
    public final int port;
    public final String url;

    public Url(Builder builder) {
        String str = builder.scheme;
        this.host = builder.host;
        int i = builder.port;
        // -1 means no port was set; http becomes 80, https becomes 443, and any other scheme keeps
        // -1.
        if (i == -1) {
            if (str.equals("http")) {
                i = 80;
            } else if (str.equals("https")) {
                i = 443;
            } else {
                i = -1;
            }
        }
        this.port = i;
        this.url = builder.toString();
    }

    /**
     * Returns 0 to 15 for a hex digit in either case, or -1 otherwise; 'W' is 87, so 'a' (97)
     * gives 10, and '7' is 55, so 'A' (65) gives 10.
     */
    public static int hexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'W';
        }
        if (c < 'A' || c > 'F') {
            return -1;
        }
        return c - '7';
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Url) {
            return ((Url) obj).url.equals(this.url);
        }
        return false;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return this.url;
    }

    public static final class Builder {
        public String scheme;
        public String host;
        public int port;

        public final String toString() {
            int defaultPort;
            StringBuilder sb = new StringBuilder();
            sb.append(this.scheme);
            sb.append("://");
            // IPv6 hosts are wrapped in brackets
            if (this.host.indexOf(58) != -1) {
                sb.append('[');
                sb.append(this.host);
                sb.append(']');
            } else {
                sb.append(this.host);
            }
            int i = this.port;
            if (i == -1) {
                String str = this.scheme;
                if (str.equals("http")) {
                    i = 80;
                } else if (str.equals("https")) {
                    i = 443;
                } else {
                    i = -1;
                }
            }
            String str2 = this.scheme;
            if (str2.equals("http")) {
                defaultPort = 80;
            } else if (str2.equals("https")) {
                defaultPort = 443;
            } else {
                defaultPort = -1;
            }
            // The port is written only when it differs from the scheme default: https with 443 or
            // -1 gets no suffix, https with 8080 gets :8080, and an unknown scheme with -1 gets
            // nothing.
            if (i != defaultPort) {
                sb.append(':');
                sb.append(i);
            }
            return sb.toString();
        }
    }
}

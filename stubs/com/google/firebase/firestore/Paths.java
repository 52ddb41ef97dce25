// Part of the Cloud Firestore stand-in: path helpers.
package com.google.firebase.firestore;

final class Paths {
    private Paths() {
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i);
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

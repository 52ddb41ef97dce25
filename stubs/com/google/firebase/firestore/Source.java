// Stand-in for Firestore's Source: where a read comes from (the in-memory store serves all three).
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }

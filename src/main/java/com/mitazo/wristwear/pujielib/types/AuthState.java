package com.mitazo.wristwear.pujielib.types;

/** The stored state of the Google Fit authorisation (UISettings_GoogleFitAuthenticated). */
public enum AuthState {
    None,
    Succeeded,
    Failed;

    /** Unknown or missing text reads as None. */
    public static AuthState fromString(String text) {
        for (AuthState state : values()) {
            if (state.name().equals(text)) {
                return state;
            }
        }
        return None;
    }
}

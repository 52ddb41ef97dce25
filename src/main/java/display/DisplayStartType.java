package display;

/**
 * What CloudActivity shows first: the cloud library's main screen, one item's details or a user's
 * profile.
 */
public enum DisplayStartType {
    Main,
    PresetDetails,
    UserProfile
}

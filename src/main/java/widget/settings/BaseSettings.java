package widget.settings;

import app.settings.PreferenceLoader;

/**
 * Common base for widget settings loaded from preferences.
 */
public abstract class BaseSettings extends PreferenceLoader {}

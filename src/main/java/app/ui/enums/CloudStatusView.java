package app.ui.enums;

/** The weather source (the setting stores ordinal + 1; 1 is OpenWeatherMap). */
public enum CloudStatusView {
    OpenWeatherMap,
    YrNo
}

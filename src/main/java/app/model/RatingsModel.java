package app.model;

/** The rating card pinned above a library list: what its "rate" and "feedback" answers do. */
public class RatingsModel {
    public final Runnable onRateClicked;
    public final Runnable onFeedbackClicked;

    public RatingsModel(Runnable onRateClicked, Runnable onFeedbackClicked) {
        this.onRateClicked = onRateClicked;
        this.onFeedbackClicked = onFeedbackClicked;
    }
}

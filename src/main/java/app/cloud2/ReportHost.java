package app.cloud2;

import app.dispatch.ChatResponseCallback;
import app.ui.ScreenViews;

/** A screen gated by the ban and maintenance checks: its banner, its content, and how it goes on. */
public interface ReportHost {
    ScreenViews screen();

    ChatResponseCallback next();

    void apply(Object extra);
}

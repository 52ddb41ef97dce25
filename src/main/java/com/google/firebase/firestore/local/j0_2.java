package com.google.firebase.firestore.local;

import app.cloud.Report;
import app.dialog.DialogBuilder;

/**
 * App dialog answer filed under this name: kind 13 is "No" in CloudActivity's "Is Report
 * Finished?" dialog, which leaves the report open.
 */
public final class j0_2 implements DialogBuilder.Callback2 {
    public final Report report;
    public final int kind;

    public j0_2(Report report, int kind) {
        this.report = report;
        this.kind = kind;
    }

    @Override
    public void invoke() {
    }
}

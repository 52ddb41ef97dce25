package com.google.firebase.auth;

import app.cloud.CloudRepository;
import app.cloud.Report;
import app.dialog.DialogBuilder;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

/**
 * App dialog answer filed under this name: kind 10 is "Yes" in CloudActivity's "Is Report
 * Finished?" dialog, which marks the report finished.
 */
public final class e_2 implements DialogBuilder.ResultCallback<Void> {
    public final CloudActivity activity;
    public final Report report;
    public final Object result;
    public final int kind;

    public e_2(CloudActivity activity, Report report, Object result, int kind) {
        this.activity = activity;
        this.report = report;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onResult(Void value) {
        if (kind == 10) {
            CloudRepository.markReportFinished(report);
        }
    }
}

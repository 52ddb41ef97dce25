package app.conditions;

import app.cloud.CloudRepository;
import app.ui.items.Setting;

/** Enabled-conditions of settings rows; kind 28: cloud sync is on (signed in with premium). */
public final class ConditionDispatcher implements Setting.Condition {
    public final int kind;

    public ConditionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isMet() {
        return CloudRepository.isCloudSyncEnabled();
    }
}

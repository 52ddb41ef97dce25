// ForegroundService's outlined NotificationChannel setter calls, moved verbatim (kept lines; not built).
/*
            ChannelPreparer.prepare();
            ChannelSettings.applySettings(serviceChannel);
            ChannelRules.applyRules(serviceChannel);
            ChannelFlags.applyFlags(serviceChannel);
*/

// GoogleApiResultCallback.onComplete's library-internal default case (a plugin channel's reply handle; no caller makes it).
/*
            default:
                // Any other type reports to a reply handle: null on success, otherwise an error
                // carrying the task's exception.
                if (task.isSuccessful()) {
                    ((app.channel.ReplyHandle) obj).success(null);
                    return;
                } else {
                    app.results.ResultErrors.sendError((app.channel.ReplyHandle) obj, "Error getting the TaskState", task.getException());
                    return;
                }
*/

package app.cloud;

import java.util.HashMap;

/** The ids on one of a user's lists (users/{uid}/{key}), each mapped to true. */
public final class FollowStatus {
    public HashMap ids;
}

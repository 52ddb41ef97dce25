package app.cloud;

import app.common.ItemType;

/**
 * What a catalog tab lists. The order is fixed: the pager's titles, counts and special tabs and
 * the listener registry switch on the ordinal (2-3 favourites, 4 and 6-8 the user's own items,
 * 6 the recently used ones, 0/10/12 counted from the public counts, 11 top items, 12 the catalog,
 * 15 the designers, 24 notifications).
 */
public enum CloudRequestType {
    UserPublicItems,
    Featured,
    Favourites,
    UserFavourites,
    UserAllItems,
    UserFollowing,
    RecentlyUsed,
    UserDrafts,
    UserDownloads,
    Liked,
    UserFollowers,
    TopItems,
    Catalog,
    Newest,
    Search,
    Designers,
    CollectionView,
    CollectionSelect,
    TagResult,
    Comments,
    Reports,
    Trash,
    Trials,
    Purchases,
    Notification;

    /** A tab title: the kind's name in plural (followers for users), with the count when known. */
    public String titleFor(ItemType category, long max) {
        String title;
        if (category == null) {
            title = "All items";
        } else if (category == ItemType.User) {
            title = this == UserFollowers ? "Followers" : "Designers";
        } else {
            title = category.displayName() + "s";
        }
        return max > 0 ? title + " (" + max + ")" : title;
    }
}

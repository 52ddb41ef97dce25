package app.rewards;

/** The reward of the last rewarded ad the user watched (the ad's reward amount; 0 before any). */
public final class RewardCounter {
    public static int value;
}

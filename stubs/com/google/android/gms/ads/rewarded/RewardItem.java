// Stand-in for Google Mobile Ads' RewardItem: what a rewarded ad gives (type and amount).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}

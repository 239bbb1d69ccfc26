package ads.rewarded;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Marks the owner's rewarded flag; the reward's amount and type do not change the outcome.
 */
public class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final RewardedAdManager owner;

    public RewardEarnedListener(RewardedAdManager manager) {
        owner = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        rewardItem.getAmount();
        rewardItem.getType();
        owner.rewarded = true;
    }

}

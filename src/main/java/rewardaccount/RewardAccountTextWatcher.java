/*
 * Mirrors each edit of one of the reward account screen's inputs into the screen's live data,
 * trimmed, so observers see the text without its outer spaces.
 */
package rewardaccount;

import android.text.Editable;

import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

import watcher.TextWatcherAdapter;

/** Keeps the reward account screen's typed texts: kind 0 the account name, 1 the account number. */
public final class RewardAccountTextWatcher extends TextWatcherAdapter {
    public final RewardAccountActivity activity;
    public final int kind;

    public RewardAccountTextWatcher(RewardAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any kind other than 0 writes the account data; e.g. typing "  abc " stores "abc".
        if (kind == 0) {
            activity.getNameData().setValue(s.toString().trim());
        } else {
            activity.getAccountData().setValue(s.toString().trim());
        }
    }
}

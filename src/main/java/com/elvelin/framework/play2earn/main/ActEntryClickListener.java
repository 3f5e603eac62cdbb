/*
 * Holds one entry, the activity and the user, and on a click turns the entry's key into an intent.
 * Keys for built-in games first pass a tourist check, which sends a tourist to the login screen
 * instead; other keys open their value as a web page at once. The user entity travels as an extra
 * to every game screen opened.
 */
package com.elvelin.framework.play2earn.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelin.framework.common.KeyValue;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.smtred.activity.GiveSmtRedActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

/**
 * Opens the game a play-to-earn entry leads to. Its key (jump_type) is the page type that the
 * play page's links carry (PlayFragment): 2 the shake, 4 the lottery, 12 the tasks, 14 inviting
 * friends, 16 giving red packets; any other key opens its value as a web page. A tourist is sent
 * to the login first, except for a web page.
 */
public class ActEntryClickListener implements View.OnClickListener {
    private final Activity activity;
    private final PlayToEarnView playToEarnView;
    private final KeyValue<String, String> entry;
    private final UserEntity userEntity;

    public ActEntryClickListener(Activity activity, PlayToEarnView playToEarnView, KeyValue<String, String> entry, UserEntity userEntity) {
        this.activity = activity;
        this.playToEarnView = playToEarnView;
        this.entry = entry;
        this.userEntity = userEntity;
    }

    /**
     * The view stays null with this constructor; onClick never reads it.
     */
    public ActEntryClickListener(Activity activity, KeyValue<String, String> entry, UserEntity userEntity) {
        this(activity, null, entry, userEntity);
    }

    @Override
    public void onClick(View v) {
        // The entry given at construction is used; the two-argument onClick can be called with any
        // other entry.
        onClick(v, entry);
    }

    public void onClick(View v, KeyValue<String, String> entry) {
        // A null entry or activity makes the click do nothing.
        if (entry == null || activity == null) return;
        // String.valueOf turns a null key into "null", which falls to the web page branch.
        String type = String.valueOf(entry.getKey());
        Intent intent;
        switch (type) {
            case "2":
                // The shake screen always gets the same fixed bounty id, type id and name.
                intent = new Intent(activity, MyShakeActivity.class).putExtra("Bountyid", "5")
                        .putExtra("Bountytype_id", "5").putExtra("Bountytask_name", "摇一摇");
                break;
            case "4":
                intent = new Intent(activity, LotteryDrawActivity.class);
                break;
            case "12":
                intent = new Intent(activity, TaskActivity.class);
                break;
            case "14":
                intent = new Intent(activity, ToMakeMoneyActivity.class);
                break;
            case "16":
                intent = new Intent(activity, GiveSmtRedActivity.class);
                break;
            default:
                // With a null or empty value nothing opens; a web page returns here, before the
                // tourist check.
                if (entry.getValue() == null || entry.getValue().isEmpty()) return;
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", entry.getValue()));
                return;
        }
        if (TouristChecker.isTourist()) {
            // The game intent built above is dropped, so after logging in the user must tap the
            // entry again.
            activity.startActivity(new Intent(activity, WXEntryActivity.class).putExtra("isTourist", true));
            return;
        }
        // The user passed to the constructor is attached as is, even when it is null.
        activity.startActivity(intent.putExtra("UserEntity", userEntity));
    }
}

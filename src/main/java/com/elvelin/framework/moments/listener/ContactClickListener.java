package com.elvelin.framework.moments.listener;

import android.content.Context;
import android.content.Intent;

import com.elvelin.framework.moments.MyMomentsActivity;

/** A name tapped in the like or comment list opens that user's moments, as the head picture does. */
public class ContactClickListener {
    private final Context context;

    public ContactClickListener(Context context) {
        this.context = context;
    }

    public void onContactClick(long userId) {
        context.startActivity(new Intent(context, MyMomentsActivity.class).putExtra("search_userid", userId));
    }
}

// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so sign-in reports an error and no conversation arrives.
package com.tencent.qcloud.tim.demo.conversation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The conversation list: empty here. */
public class ConversationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("No conversations");
        return empty;
    }
}

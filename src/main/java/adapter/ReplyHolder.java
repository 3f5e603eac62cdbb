package adapter;

import android.view.View;

import androidx.fragment.app.a1_2;

import recycler.BaseViewHolder;

/** One reply under a roast (a1_2 kind 16: the row in b, content in c, image in d_2, name in e). */
public final class ReplyHolder extends BaseViewHolder {
    public final a1_2 binding;

    public ReplyHolder(a1_2 binding) {
        super((View) binding.b);
        this.binding = binding;
    }
}

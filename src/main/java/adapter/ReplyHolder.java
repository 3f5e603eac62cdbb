package adapter;

import android.view.View;

import androidx.fragment.app.LayoutBinding;

import recycler.BaseViewHolder;

/** One reply under a roast (LayoutBinding kind 16: the row in second, content in third, image in fourth, name in fifth). */
public final class ReplyHolder extends BaseViewHolder {
    public final LayoutBinding binding;

    public ReplyHolder(LayoutBinding binding) {
        super((View) binding.second);
        this.binding = binding;
    }
}

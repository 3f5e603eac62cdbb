package webui;

import android.view.View;

import util.bits.BaseViewHolder;

import m4.d;

/**
 * The constructor does not set itemBinding, so it stays null until assigned.
 */
public final class ItemViewHolder extends BaseViewHolder
{
    public d itemBinding;

    public ItemViewHolder(View view)
    {
        super(view);
    }
}

/*
 * View holder that adds a public layout binding field, which its constructor leaves unset.
 */
package webui;

import android.view.View;

import recycler.BaseViewHolder;

import app.binding.LayoutBinding;

public final class ItemViewHolder extends BaseViewHolder
{
    public LayoutBinding itemBinding;

    public ItemViewHolder(View view)
    {
        super(view);
    }
}

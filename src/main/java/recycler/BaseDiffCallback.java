package recycler;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The item comparison of a BaseListAdapter's differ, on untyped rows.
 */
public abstract class BaseDiffCallback extends DiffUtil.ItemCallback<Object> {
}

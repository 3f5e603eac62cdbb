package app.route;

import java.util.ArrayList;

/**
 * Keeps its own copy of the list; the index is left out of equality and hash.
 */
public final class ItemList
{
	public final ArrayList items;
	public final int index;

	public ItemList(ArrayList items, int index)
	{
		this.items = new ArrayList(items);
		this.index = index;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ItemList))
			return false;

		ItemList itemList = (ItemList)o;

		return items.equals(itemList.items);
	}

	@Override
	public int hashCode()
	{
		// XOR with a constant keeps the hash consistent with equals, which compares items only.
		return this.items.hashCode() ^ ((Boolean)false).hashCode();
	}

	@Override
	public String toString()
	{
		return "{ " + items + " }";
	}
}

package app.route;

import app.graph.Path2;
import app.graph.Rank;

import java.util.Objects;

/**
 * Lookup key made of both endpoints and the rank; any of them may be null.
 */
public final class CacheKey
{
	public final Path2 startNode;
	public final Path2 endNode;
	public final Rank level;

	public CacheKey(Path2 startNode, Path2 endNode, Rank level)
	{
		this.startNode = startNode;
		this.endNode = endNode;
		this.level = level;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof CacheKey))
			return false;

		CacheKey cacheKey = (CacheKey)o;

		return Objects.equals(startNode, cacheKey.startNode) &&
		       Objects.equals(endNode, cacheKey.endNode) &&
		       Objects.equals(level, cacheKey.level);
	}

	@Override
	public int hashCode()
	{
		// XOR means swapping start and end gives the same hash, but equals still tells the two
		// keys apart.
		return Objects.hashCode(startNode) ^ Objects.hashCode(endNode) ^ Objects.hashCode(level);
	}

	@Override 
	public String toString()
	{
		return "[ " + startNode + " , " + endNode + " : " + (level==null ? "null" : level.value) + " ]";
	}
}

/*
 * Orders items by descending weight, so sorting puts the heaviest weight first.
 */
package app.ads;

public final class WeightedItem implements Comparable
{
	public float weight;
	public int index;
	@Override
	public final int compareTo(Object o)
	{
		WeightedItem p=(WeightedItem)o;
		if (weight<p.weight) return 1; 
		else if (weight>p.weight) return -1;
		return 0;
	}
};

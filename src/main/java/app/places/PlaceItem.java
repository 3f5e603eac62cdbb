package app.places;

import java.util.ArrayList;

/**
 * One area node; children stays null until a first child is added.
 */
public final class PlaceItem
{
	public int areaId;
	public String areaName;
	public ArrayList<PlaceItem> children;
}

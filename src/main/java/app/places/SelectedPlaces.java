package app.places;

/**
 * The three chosen levels handed to the store form.
 */
public final class SelectedPlaces
{
    public PlaceItem province;
    public PlaceItem city;
    public PlaceItem district;
}

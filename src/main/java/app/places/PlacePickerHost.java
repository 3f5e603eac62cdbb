package app.places;

/** A screen that hosts the place picker dialog and takes its choice (the store creation screen). */
public interface PlacePickerHost {
}

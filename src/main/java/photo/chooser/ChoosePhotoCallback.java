package photo.chooser;

/**
 * A screen that lets ChoosePhotoFragment hand back the user's choice: a new photo or one from the
 * gallery, for the given request.
 */
public interface ChoosePhotoCallback {
    void onChooseResult(String title, int reqCode, boolean takeNewPhoto);
}

package adapter;

/** What a tap on an image of an ImageAdapter's grid does: opens the images. */
public interface ImageClickAction {
    void openImages();
}

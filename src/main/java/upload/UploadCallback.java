package upload;

/** Asked to add a photo (the sales report's add cell). */
public interface UploadCallback {
    void onAddPhotoClicked();
}

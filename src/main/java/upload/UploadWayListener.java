package upload;

/** A screen that the upload way dialog hands the chosen way to (the task detail screen). */
public interface UploadWayListener {
}

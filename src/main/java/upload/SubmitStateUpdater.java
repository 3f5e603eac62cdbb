package upload;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import app.share.TripleCallback;
import util.StringUtils;

import java.util.List;

// Activates the confirm button when the input is non-blank, at least one photo exists
// and there is no pending message.
public final class SubmitStateUpdater implements TripleCallback {
    public final SalesUploadActivity activity;

    public SubmitStateUpdater(SalesUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object inputText, Object photoList, Object errorMessage) {
        // Trimming makes whitespace-only input count as blank; null passes through unchanged.
        String trimmedInput = inputText != null ? ((String) inputText).trim() : (String) inputText;

        // A non-null errorMessage means another operation is still pending, so submission stays
        // inactive until it clears.
        boolean enabled = StringUtils.isNotBlank(trimmedInput)
                && photoList != null
                && ((List<?>) photoList).size() > 0
                && errorMessage == null;

        // This uses the activated state, not enabled, so the button stays clickable;
        // UploadSubmitClick repeats the checks.
        activity.confirmButton.setActivated(enabled);
    }
}

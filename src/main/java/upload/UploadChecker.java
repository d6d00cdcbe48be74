/*
 * A lazily created shared flag. RespondPresenter.uploadReply sets it before posting and clears it
 * when the answer arrives; other code reads it through isUploadBlocked.
 */
package upload;

/**
 * Whether an upload is running; a saved reply is not replaced while one is.
 */
public class UploadChecker {
    private static UploadChecker instance;
    private boolean uploadBlocked;

    public static synchronized UploadChecker getInstance() {
        if (instance == null) {
            instance = new UploadChecker();
        }
        return instance;
    }

    public boolean isUploadBlocked() {
        return uploadBlocked;
    }

    public void setUploadBlocked(boolean uploadBlocked) {
        this.uploadBlocked = uploadBlocked;
    }
}

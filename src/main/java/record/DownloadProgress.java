package record;

/** Where a DownloadManager download stands: its status (DownloadManager.STATUS_*) and bytes so far of all. */
public final class DownloadProgress {
    public final int status;
    public final long downloaded;
    public final long total;

    public DownloadProgress(int status, long downloaded, long total) {
        this.status = status;
        this.downloaded = downloaded;
        this.total = total;
    }
}

package download;

/**
 * Causes for which resuming a download can fail.
 */
public enum ResumeError {
    /**
     * The stored info of the task is dirty.
     */
    INFO_DIRTY,
    /**
     * The file to store the data in doesn't exist.
     */
    FILE_NOT_EXIST,
    /**
     * The output stream can't support resuming the download.
     */
    OUTPUT_STREAM_NOT_SUPPORT,
    /**
     * The etag of the response has changed for this task.
     */
    RESPONSE_ETAG_CHANGED,
    /**
     * The server answered that the precondition failed.
     */
    RESPONSE_PRECONDITION_FAILED,
    /**
     * The range of a created response isn't from 0.
     */
    RESPONSE_CREATED_RANGE_NOT_FROM_0,
    /**
     * The range of a reset response isn't from 0.
     */
    RESPONSE_RESET_RANGE_NOT_FROM_0,
    /**
     * The content-length of the response has changed for this task.
     */
    CONTENT_LENGTH_CHANGED
}

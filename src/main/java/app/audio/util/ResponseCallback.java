package app.audio.util;

/** Callback type of the HttpClient interface's upload methods (nothing in the build calls them). */
public interface ResponseCallback {
}

package app.audio.util;

/** View of FeedbackPresenter (FeedBackActivity). */
public interface FeedbackView {
    /** Shows the picked image in slot index (1-3). */
    void showSelectedImage(int index, String path);
}

package app.audio.util;

/**
 * View of the VIP guide pages
 */
public interface VipGuideView extends BaseView {
}

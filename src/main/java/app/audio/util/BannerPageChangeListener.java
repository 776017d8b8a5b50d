package app.audio.util;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * The youth Banner's page listener under the app's name
 */
public interface BannerPageChangeListener extends OnPageChangeListener {
}

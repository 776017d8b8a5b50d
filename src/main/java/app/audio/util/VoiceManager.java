/*
 * Provides one lazily created, process-wide VoiceManager through the holder-class idiom: the JVM
 * initialises Holder on the first getInstance call, which makes creation thread-safe.
 */
package app.audio.util;

public class VoiceManager extends BaseManager {

    // 单例持有者，延迟加载，线程安全
    private static class Holder {
        private static final VoiceManager INSTANCE = new VoiceManager();

        public static VoiceManager getInstance() {
            return INSTANCE;
        }
    }

    // 获取单例实例
    public static VoiceManager getInstance() {
        return Holder.getInstance();
    }

    // 私有构造，防止外部直接实例化
    private VoiceManager() {
    }
}

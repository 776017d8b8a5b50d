package app.audio.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 应用助手类，提供应用上下文管理和一些辅助功能。
 */
public class AppHelper {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * 设置应用全局上下文。
     * @param context 应用上下文
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 获取应用全局上下文。
     * @return 应用上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 文件存在时发送文件事件。
     *
     * @param eventType 事件类型
     * @param filePath 文件完整路径
     * @param skip 为 true 时不发送
     * @param needCheck 随事件一起传递的标志
     * @return 是否发送事件
     */
    public static boolean sendFile(int eventType, String filePath, boolean skip, boolean needCheck) {
        if (skip) {
            // 如果不需要发送，则直接返回false
            return false;
        }
        if (filePath != null) {
            // 定义并获取文件
            File file = new File(filePath);
            if (file.exists()) {
                // 如果文件存在，发送文件事件
                EventBus.getInstance().post(EventFactory.createFileEvent(eventType, file, needCheck));
                return true;
            }
        }
        return false;
    }

    /**
     * 发送应用内项目对象事件。
     * @param eventType 事件类型
     * @param itemObject 应用内项目对象
     * @param audioResChecker 资源检查器，决定项目是否可以发送
     * @param needDelete 随事件一起传递的标志
     * @return 是否发送事件
     */
    public static boolean sendItem(int eventType, MediaItem itemObject,
                                   ResourceChecker audioResChecker, boolean needDelete) {
        if (audioResChecker.accepts(itemObject)) {
            EventBus.getInstance().post(EventFactory.createItemEvent(eventType,
                    itemObject.getFilePath(), itemObject.getFileName(), needDelete));
            return true;
        }
        return false;
    }

    /**
     * 发送具名文件对象事件。
     * @param eventType 事件类型
     * @param duration 持续时长
     * @param fileDisplayName 文件名称（用于显示）
     * @param filePath 文件完整路径
     * @param audioResChecker 资源检查器，返回非 0 时才发送
     * @return 是否发送事件
     */
    public static boolean sendNamedFile(int eventType, long duration, String fileDisplayName,
                                        String filePath, ResourceChecker audioResChecker) {
        if (filePath != null && fileDisplayName != null) {
            // 由检查器返回校验码
            int authorityCode = audioResChecker.verify(fileDisplayName, eventType);
            if (authorityCode != 0) {
                EventBus.getInstance().post(EventFactory.createNamedFileEvent(eventType, duration,
                        new NamedFileInfo(authorityCode, fileDisplayName, filePath)));
                return true;
            }
        }
        return false;
    }

    public interface ProgressListener {
        int onProgress(int type, String first, String second, long value);
    }

    public interface ResultChecker {
        int checkPath(int transferType, String filePath, String remotePath, boolean isSuccess);

        int check(String filePath, String remotePath, boolean isSuccess);
    }

    public interface Provider {
        /**
         * 获取ConfigProvider配置实例。
         */
        ConfigProvider get();
    }

    /**
     * 资源解析器接口。
     */
    public interface ResourceResolver {
        /**
         * 解析资源路径
         * @param path 资源路径
         * @return 解析后的资源流对象
         * @throws IOException 解析异常
         */
        ResourceStream resolve(String path)  throws IOException;
    }

    /**
     * 根据文件创建任务对象的工厂接口。
     */
    public interface FileTaskFactory {
        FileResponse createTask(File file) throws IOException;
        boolean isEnabled();
    }
}

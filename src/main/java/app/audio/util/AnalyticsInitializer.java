/*
 * Sets up crash reporting with Bugly and usage statistics with Umeng, both tagged with the release
 * channel from ChannelUtils. Crash upload is enabled only when the current process name is unknown
 * or equals the package name. Umeng logging follows Logger.isDebug(), and its pages are collected
 * automatically.
 */
package app.audio.util;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Holds no state: callers pass the Application, and each method finishes its configuration
 * (strategy, page mode, logging) before the one SDK init call that uses it.
 */
public class AnalyticsInitializer {

    /**
     * 初始化崩溃日志系统（Bugly）
     * @param application 应用Application实例
     */
    public static void initCrashReport(Application application) {
        // 1. 配置用户策略（设置渠道和进程信息）
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);

        // 设置当前发布渠道
        strategy.setAppChannel(ChannelUtils.getChannel());

        // 设置需要处理的进程名（用于多进程崩溃记录）
        strategy.setUploadProcess(DeviceUtil.getProcessName(application) == null
                || application.getPackageName().equals(DeviceUtil.getProcessName(application))); // Bugly takes "is the upload process"

        // 2. 完成崩溃日志系统初始化
        CrashReport.initCrashReport(
                application,
                StringDecoder.decode(""), // AppID
                false, // 不开启调试模式
                strategy // 应用策略
        );
    }

    /**
     * 初始化数据统计系统（友盟）
     * @param application 应用Application实例
     */
    public static void initAnalytics(Application application) {
        // 1. 设置页面自动统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO
        );

        // 2. 设置是否开启友盟日志
        UMConfigure.setLogEnabled(Logger.isDebug()
        );

        // 3. 初始化友盟SDK
        UMConfigure.init(
                application,
                StringDecoder.decode(""),         // AppKey
                ChannelUtils.getChannel(),     // 渠道名（用于渠道统计）
                UMConfigure.DEVICE_TYPE_PHONE, // 设备类型
                ""                             // 推送密钥（不使用）
        );
    }
}

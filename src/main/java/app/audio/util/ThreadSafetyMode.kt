package app.audio.util

/** 线程安全模式枚举。 */
enum class ThreadSafetyMode { SYNCHRONIZED, PUBLICATION, NONE }

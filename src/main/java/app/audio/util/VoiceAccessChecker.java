/*
 * Answers access questions from two flags. The voice checks return UserManager.isVip(); the other
 * checks return ServerConfigManager.shouldShowSplashAd().
 */
package app.audio.util;

/**
 * VIP checks for voices: a paid user unlocks every voice; free access (review channel, VIP, or VIP gating off)
 * opens everything.
 */
public class VoiceAccessChecker {

    public static boolean isVoiceUnlocked(int voiceId) {
        // The result does not depend on voiceId.
        return UserManager.isVip();
    }

    public static boolean isAccessible(int voiceId) {
        return isVoiceUnlocked(voiceId);
    }

    public static boolean hasFullAccess() {
        return ServerConfigManager.shouldShowSplashAd();
    }

    public static boolean isFreeUser() {
        return hasFullAccess();
    }

    public static boolean canUseVoice() {
        return hasFullAccess();
    }
}

/*
 * Adjusts the base permission policy for runtime permissions whose meaning changed across Android
 * releases. Both shouldShowRationale and isPermissionGranted map a requested permission to the one
 * the running OS actually checks. Before Android 13, NEARBY_WIFI_DEVICES maps to
 * ACCESS_FINE_LOCATION, the three READ_MEDIA permissions map to READ_EXTERNAL_STORAGE, and
 * BODY_SENSORS_BACKGROUND maps to BODY_SENSORS; below Android 6 these count as granted.
 * Permissions not handled here fall through to PermissionPolicyBase. isWriteStorageGranted and
 * getSettingsIntent reuse the same checks for storage and notifications.
 */
package app.audio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class AndroidPermissionPolicy extends PermissionPolicyBase {
    /**
     * Every special case returns true only when the checked permission is neither granted nor
     * flagged by needsRationale, and false otherwise. For example, NEARBY_WIFI_DEVICES on Android
     * 12 returns true only if ACCESS_FINE_LOCATION is ungranted and needsRationale is false for
     * it. Below Android 6 the mapped permissions return false.
     */
    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        if (!IntentResolver.isSamePermission(permission, Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13, so earlier releases
            // always answer false here.
            if (IntentResolver.isSamePermission(permission, Manifest.permission.POST_NOTIFICATIONS)) {
                if (!AndroidVersion.isAndroid13()) {
                    return false;
                }
                if (!IntentResolver.isGranted(activity, permission) && !IntentResolver.needsRationale(activity, permission)) {
                    return true;
                }
                return false;
            }
            if (IntentResolver.isSamePermission(permission, Manifest.permission.NEARBY_WIFI_DEVICES)) {
                if (!AndroidVersion.isAndroid6()) {
                    return false;
                }
                if (!AndroidVersion.isAndroid13()) {
                    if (!IntentResolver.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !IntentResolver.needsRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        return true;
                    }
                    return false;
                } else if (!IntentResolver.isGranted(activity, permission) && !IntentResolver.needsRationale(activity, permission)) {
                    return true;
                } else {
                    return false;
                }
            } else if (IntentResolver.containsPermission(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, permission)) {
                if (!AndroidVersion.isAndroid6()) {
                    return false;
                }
                if (!AndroidVersion.isAndroid13()) {
                    if (!IntentResolver.isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE) && !IntentResolver.needsRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        return true;
                    }
                    return false;
                } else if (!IntentResolver.isGranted(activity, permission) && !IntentResolver.needsRationale(activity, permission)) {
                    return true;
                } else {
                    return false;
                }
            } else if (AndroidVersion.isAndroid13() && AndroidVersion.getSdkVersion(activity) >= 33) {
                if (IntentResolver.isSamePermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return false;
                } else if (IntentResolver.isSamePermission(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (!IntentResolver.isGranted(activity, Manifest.permission.READ_MEDIA_IMAGES) && !IntentResolver.needsRationale(activity, Manifest.permission.READ_MEDIA_IMAGES) && !IntentResolver.isGranted(activity, Manifest.permission.READ_MEDIA_VIDEO) && !IntentResolver.needsRationale(activity, Manifest.permission.READ_MEDIA_VIDEO) && !IntentResolver.isGranted(activity, Manifest.permission.READ_MEDIA_AUDIO) && !IntentResolver.needsRationale(activity, Manifest.permission.READ_MEDIA_AUDIO)) {
                        return true;
                    }
                    return false;
                }
            }
        } else if (!AndroidVersion.isAndroid6()) {
            return false;
        } else {
            // For BODY_SENSORS_BACKGROUND before Android 13, only BODY_SENSORS is consulted. From
            // 13, BODY_SENSORS is checked first, and the background permission itself is checked
            // only once BODY_SENSORS is granted.
            if (!AndroidVersion.isAndroid13()) {
                if (!IntentResolver.isGranted(activity, Manifest.permission.BODY_SENSORS) && !IntentResolver.needsRationale(activity, Manifest.permission.BODY_SENSORS)) {
                    return true;
                }
                return false;
            } else if (!IntentResolver.isGranted(activity, Manifest.permission.BODY_SENSORS)) {
                if (!IntentResolver.needsRationale(activity, Manifest.permission.BODY_SENSORS)) {
                    return true;
                }
                return false;
            } else if (!IntentResolver.isGranted(activity, permission) && !IntentResolver.needsRationale(activity, permission)) {
                return true;
            } else {
                return false;
            }
        }
        return super.shouldShowRationale(activity, permission);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        if (!IntentResolver.isSamePermission(permission, Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            if (IntentResolver.isSamePermission(permission, Manifest.permission.POST_NOTIFICATIONS)) {
                if (!AndroidVersion.isAndroid13()) {
                    // Before Android 13 the notification answer comes from NotificationSettings
                    // rather than from a permission check.
                    return NotificationSettings.areNotificationsEnabled(context);
                }
                return IntentResolver.isGranted(context, permission);
            } else if (IntentResolver.isSamePermission(permission, Manifest.permission.NEARBY_WIFI_DEVICES)) {
                if (!AndroidVersion.isAndroid6()) {
                    return true;
                }
                if (!AndroidVersion.isAndroid13()) {
                    return IntentResolver.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                return IntentResolver.isGranted(context, permission);
            } else if (IntentResolver.containsPermission(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, permission)) {
                if (!AndroidVersion.isAndroid6()) {
                    return true;
                }
                if (!AndroidVersion.isAndroid13()) {
                    return IntentResolver.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                return IntentResolver.isGranted(context, permission);
            } else if (!AndroidVersion.isAndroid13() || AndroidVersion.getSdkVersion(context) < 33) {
                return super.isPermissionGranted(context, permission);
            } else {
                if (IntentResolver.isSamePermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return true;
                }
                if (IntentResolver.isSamePermission(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Read storage counts as granted only if all three media permissions are
                    // granted: with images and video granted but audio denied, this returns false.
                    return IntentResolver.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES) && IntentResolver.isGranted(context, Manifest.permission.READ_MEDIA_VIDEO) && IntentResolver.isGranted(context, Manifest.permission.READ_MEDIA_AUDIO);
                }
                return super.isPermissionGranted(context, permission);
            }
        } else if (!AndroidVersion.isAndroid6()) {
            return true;
        } else {
            // Before Android 13 the background permission is judged by BODY_SENSORS alone; from
            // 13, both BODY_SENSORS and the background permission must be granted.
            if (!AndroidVersion.isAndroid13()) {
                return IntentResolver.isGranted(context, Manifest.permission.BODY_SENSORS);
            }
            if (!IntentResolver.isGranted(context, Manifest.permission.BODY_SENSORS) || !IntentResolver.isGranted(context, permission)) {
                return false;
            }
            return true;
        }
    }

    /**
     * partialGranted is passed through only on the base path. For WRITE_EXTERNAL_STORAGE on
     * Android 13 or later with getSdkVersion 33 or more, the answer comes from
     * isPermissionGranted, which returns true for that case.
     */
    @Override
    public boolean isWriteStorageGranted(@NonNull Context context, @NonNull String permission, boolean partialGranted) {
        if (!AndroidVersion.isAndroid13() || AndroidVersion.getSdkVersion(context) < 33 || !IntentResolver.isSamePermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return super.isWriteStorageGranted(context, permission, partialGranted);
        }
        return isPermissionGranted(context, permission);
    }

    /**
     * The notification permission gets its intent from NotificationSettings; every other
     * permission uses the base policy's settings intent.
     */
    @Override
    public Intent getSettingsIntent(@NonNull Context context, @NonNull String permission) {
        return IntentResolver.isSamePermission(permission, Manifest.permission.POST_NOTIFICATIONS) ? NotificationSettings.buildSettingsIntent(context) : super.getSettingsIntent(context, permission);
    }
}

// Stand-in for the ad SDK's error (ad networks not served).
package app.audio.util;

public class AdError {
}

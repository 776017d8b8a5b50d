/*
 * Loads an interstitial ad through the SDK's UnifiedInterstitialAD and relays its lifecycle to the
 * AdEngine.LoadParams passed to load. load fails at once when AdRuntime has no config; otherwise
 * it builds the ad on the top activity, sets muted autoplay options and calls loadAD. The SDK
 * listener then reports receipt as onAdLoaded with a wrapped ad and no-fill errors as typed
 * AdFailure objects. Exposure, clicks and closing become onShow, onAdClicked and onAdClosed, and
 * the other events are only logged.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ddw.paz.log.LocalLogTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@LocalLogTag(value = "TencentInterstitialAdEngine")
public final class TencentInterstitialAdEngine extends AdEngine {
  @Nullable
  public UnifiedInterstitialAD interstitialAd;

  public TencentInterstitialAdEngine(@Nullable Context context, @Nullable AdConfig.Options options) {
    super(context, options);
  }

  // 加载插屏广告，加载结果通过 params 回调
  @Override
  public void load(@NotNull final AdRequest request, @NotNull final AdEngine.LoadParams params) {
    final Activity activity = ActivityTracker.getTopActivity();
    final AdConfig adConfig = AdRuntime.getAdConfig();
    if (adConfig == null) {
      // Reporting this failure casts params to FailureHandler, so any LoadParams passed here must
      // also implement that interface.
      AdFailure failure = new AdFailure(request, this.getPlatform(), AdErrorType.UNAVAILABLE, StringDecoder.decode(""));
      ((FailureHandler)params).handleFailure(failure);
    } else {
      String.valueOf(adConfig.getParam(StringDecoder.decode("")));
      // The placement id comes from this engine's inherited loadParams field, not from the params
      // argument.
      AdLog.debug(StringDecoder.decode(""));
      (this.interstitialAd = new UnifiedInterstitialAD(activity, this.loadParams.placementId, new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
          AdLog.debug(StringDecoder.decode(""));
          // The field is read when the callback runs, not when the listener is built, and the
          // assignment happens before loadAD starts the request.
          params.onAdLoaded(new AdWrapper(TencentInterstitialAdEngine.this.getContext(), interstitialAd));
        }

        @Override
        @SuppressLint({"DefaultLocale"})
        public void onNoAD(@NotNull AdError error) {
          AdFailure adFailure;
          // Java matches cases by value, so the default placed before 5001 and 5004 does not
          // shadow them. Each listed code gets its own AdErrorType, and any other code becomes
          // OTHER with the code and message formatted into its text.
          switch(error.getErrorCode()) {
            case 2002:
              adFailure = new AdFailure(request, TencentInterstitialAdEngine.this.getPlatform(), AdErrorType.CODE_2002, error.getErrorMsg());
              break;
            case 3001:
              adFailure = new AdFailure(request, TencentInterstitialAdEngine.this.getPlatform(), AdErrorType.CODE_3001, error.getErrorMsg());
              break;
            default:
              adFailure = new AdFailure(request, TencentInterstitialAdEngine.this.getPlatform(), AdErrorType.OTHER, String.format(StringDecoder.decode(""), error.getErrorCode(), error.getErrorMsg()));
              break;
            case 5001:
              adFailure = new AdFailure(request, TencentInterstitialAdEngine.this.getPlatform(), AdErrorType.CODE_5001, error.getErrorMsg());
              break;
            case 5004:
              adFailure = new AdFailure(request, TencentInterstitialAdEngine.this.getPlatform(), AdErrorType.CODE_5004, error.getErrorMsg());
          }

          // The raw SDK message is set on every failure after construction, whichever branch built
          // it.
          adFailure.setMessage(error.getErrorMsg());
          AdLog.debug(StringDecoder.decode("") + adFailure);
          params.onFailure(adFailure);
          AdLog.debug(String.format(StringDecoder.decode(""), error.getErrorCode(), error.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
          AdLog.debug(StringDecoder.decode(""));
          params.onShow();
        }

        @Override
        public void onADClicked() {
          AdLog.debug(StringDecoder.decode(""));
          params.onAdClicked();
        }

        @Override
        public void onADLeftApplication() {
          AdLog.debug(StringDecoder.decode(""));
        }

        @Override
        public void onADClosed() {
          params.onAdClosed();
          AdLog.debug(StringDecoder.decode(""));
        }

        @Override
        public void onRenderSuccess() {
          AdLog.debug(StringDecoder.decode(""));
        }

        @Override
        public void onRenderFail() {
          AdLog.debug(StringDecoder.decode(""));
        }

        @Override
        public void onVideoCached() {
          AdLog.debug(StringDecoder.decode(""));
        }
      })).setMediaListener(new VideoMediaListener());
      // The options are set before loadAD so that they apply to this load; autoplay starts muted.
      VideoOption videoOption = (new VideoOption.Builder()).setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
      this.interstitialAd.setVideoOption(videoOption);
      this.interstitialAd.loadAD();
    }
  }

  @Override
  @NotNull
  public AdPlatform getPlatform() {
    return AdPlatform.TENCENT;
  }
}

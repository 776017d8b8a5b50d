/*
 * Drives a feedback screen that keeps up to three picked images in numbered slots 1 to 3, lets the
 * user preview or pick them, and submits the feedback. A submit uploads the images one after
 * another. Each success callback stores that image's access URL on the shared commitInfo and
 * starts the next step. Once the images are done, commitInfo is turned into JSON, saved to a file
 * and that file is uploaded. commitTimeText and uploadDirName are set at the start of each submit
 * and reused in every remote key of that submit, so submitFeedback must run before the upload
 * methods. A successful final upload shows a message and finishes the activity.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.bean.FeedBackCommitInfo;
import com.dl.uu.voice.ui.act.ImagePreviewActivity;
import com.sdk.globals.payment.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackPresenter extends PagePresenter<FeedbackView> {
    /**
     * Slot paths for images 1, 2 and 3; a null or empty path means the slot is free, which every
     * check here tests with TextUtils.isEmpty.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String thirdImagePath;

    /**
     * Formatted once per submit and shared by the image keys and the JSON key, so all uploads of
     * one submit carry the same time text.
     */
    public String commitTimeText;
    public String uploadDirName;
    /**
     * Built in submitFeedback and filled in by the upload callbacks, which run after
     * submitFeedback has returned.
     */
    public FeedBackCommitInfo commitInfo;

    /**
     * Bound to the main looper, so the delayed toast and finish after a successful submit run on
     * the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last accepted submit; starting at zero lets the first submit through.
     */
    public long lastSubmitTime = 0L;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void pickImage(int imageIndex) {
        // Without the permission the method only asks for it and returns; a grant launches
        // PermissionLauncher rather than continuing here, so the user has to tap again.
        boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), app.audio.util.StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            PermissionUtil.requestPermission(getActivity(), app.audio.util.StringDecoder.decode(""), app.audio.util.StringDecoder.decode(""),
                    new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            PermissionLauncher.launch(getActivity(), 
                                    app.audio.util.StringDecoder.decode(""), 
                                    app.audio.util.StringDecoder.decode(""), null);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
            return;
        }
        // An already chosen image is previewed, otherwise a new one is picked
        if (imageIndex == 1 && !TextUtils.isEmpty(firstImagePath)) {
            ImagePreviewActivity.start(getContext(), firstImagePath);
            return;
        }
        if (imageIndex == 2 && !TextUtils.isEmpty(secondImagePath)) {
            ImagePreviewActivity.start(getContext(), secondImagePath);
            return;
        }
        if (imageIndex == 3 && !TextUtils.isEmpty(thirdImagePath)) {
            ImagePreviewActivity.start(getContext(), thirdImagePath);
            return;
        }
        // onActivityResult files each picked image under the slot whose number equals the request
        // code.
        DeviceUtil.pickImage(getActivity(), imageIndex);
    }

    /**
     * Returns null for any index outside 1 to 3, the same as for an empty slot.
     */
    public String getImagePath(int imageIndex) {
        if (imageIndex == 1) return firstImagePath;
        if (imageIndex == 2) return secondImagePath;
        if (imageIndex == 3) return thirdImagePath;
        return null;
    }

    /**
     * Indexes outside 1 to 3 are ignored and no slot changes.
     */
    public void setImagePath(int imageIndex, String path) {
        if (imageIndex == 1) {
            firstImagePath = path;
        } else if (imageIndex == 2) {
            secondImagePath = path;
        } else if (imageIndex == 3) {
            thirdImagePath = path;
        }
    }

    /**
     * Only a RESULT_OK result is handled; a missing intent or an unresolvable Uri leaves imagePath
     * empty, which shows a message and stores nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (view == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String imagePath = null;
            if (data != null) {
                imagePath = FilePathResolver.getPath(getContext(), data.getData());
            }
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtil.show(app.audio.util.StringDecoder.decode(""));
                return;
            }
            if (requestCode == 1) {
                firstImagePath = imagePath;
            } else if (requestCode == 2) {
                secondImagePath = imagePath;
            } else if (requestCode == 3) {
                thirdImagePath = imagePath;
            }
            view.showSelectedImage(requestCode, imagePath);
        }
    }

    /**
     * Same effect as setImagePath(imageIndex, null).
     */
    public void clearImagePath(int imageIndex) {
        if (imageIndex == 1) {
            firstImagePath = null;
        } else if (imageIndex == 2) {
            secondImagePath = null;
        } else if (imageIndex == 3) {
            thirdImagePath = null;
        }
    }

    /**
     * Moves the source slot's path into the target and frees the source, dropping the target's old
     * path: with first=a and second=b, replaceImagePath(1, 2) leaves first=b and second=null.
     * Clearing the source before writing the target keeps the path when both indexes are equal.
     */
    public void replaceImagePath(int targetIndex, int sourceIndex) {
        String path = getImagePath(sourceIndex);
        setImagePath(sourceIndex, null);
        setImagePath(targetIndex, path);
    }

    public void submitFeedback(String advice, String phoneNumber, String contactInfo) {
        // Ignore repeated submits within two seconds
        if (System.currentTimeMillis() - lastSubmitTime <= 2000) {
            ToastUtil.show(app.audio.util.StringDecoder.decode(""));
            return;
        }
        lastSubmitTime = System.currentTimeMillis();
        Logger.info(app.audio.util.StringDecoder.decode("") + firstImagePath + app.audio.util.StringDecoder.decode("") + secondImagePath + app.audio.util.StringDecoder.decode("") + thirdImagePath);
        LoadingDialog.getInstance().show(getActivity(), app.audio.util.StringDecoder.decode(""));
        // Each comes from its own clock read and pattern, and both stay fixed for the rest of this
        // submit's upload chain.
        commitTimeText = formatTime(System.currentTimeMillis(), app.audio.util.StringDecoder.decode(""));
        uploadDirName = formatTime(System.currentTimeMillis(), app.audio.util.StringDecoder.decode(""));

        // A fresh commitInfo replaces any from an earlier submit; the callbacks below read the
        // field, not a local.
        commitInfo = new FeedBackCommitInfo();
        commitInfo.setAdvice(advice);
        commitInfo.setPhoneNumber(phoneNumber);
        commitInfo.setContactInfo(contactInfo);
        commitInfo.setUserId(currentUserId());
        commitInfo.setDeviceInfo(DeviceUtil.getDeviceInfo());

        // Uploads run in slot order and the chain stops at the first empty slot, so with slot 1
        // empty the JSON is uploaded at once without any image URLs.
        if (TextUtils.isEmpty(firstImagePath)) {
            submitCommitInfo(commitInfo);
            return;
        }
        // Each upload's success callback starts the next one, so only one image is in flight at a
        // time and URLs are set in slot order.
        uploadImage(firstImagePath, 1, new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                commitInfo.setFirstImageAccessUrl(response.accessUrl);
                if (TextUtils.isEmpty(secondImagePath)) {
                    submitCommitInfo(commitInfo);
                } else {
                    uploadSecondImage();
                }
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException networkException, ResponseError responseError) {
                // Either argument can be null, as when uploadImage reports an empty local path
                // with three nulls, hence the guarded getMessage calls.
                Logger.error(app.audio.util.StringDecoder.decode("") + (networkException != null ? networkException.getMessage() : null));
                Logger.error(app.audio.util.StringDecoder.decode("") + (responseError != null ? responseError.getMessage() : null));
                ToastUtil.show(app.audio.util.StringDecoder.decode(""));
                // The loading dialog is dismissed on every failure path of the chain, since no
                // later step will run.
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Final step of a submit: stamps the commit time, writes commitInfo as JSON to a cached file
     * and uploads that file under a key built from uploadDirName, the user id and commitTimeText,
     * with a different prefix when the account type is not zero.
     */
    public final void submitCommitInfo(FeedBackCommitInfo commitInfo) {
        commitInfo.setCommitTime(commitTimeText);
        String jsonText = JsonParser.toJson(commitInfo);
        String filePath = AudioCache.save(jsonText);

        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        // 5 * 1024 * 1024 = 5,242,880 bytes; the chunk size is 2,097,152 and the buffer 1,048,576,
        // the same settings uploadImage uses.
        builder.setMaxFileSize(5 * 1024 * 1024L);
        builder.setMaxTotalSize(5 * 1024 * 1024L);
        builder.setChunkSize(2 * 1024 * 1024L);
        builder.setBufferSize(1024 * 1024L);
        CacheConfig cacheConfig = builder.build();
        UploadClient client = new UploadClient(AppContextProvider.getInstance().getContext(), cacheConfig);

        String bucket = app.audio.util.StringDecoder.decode("");
        String remoteKey = app.audio.util.StringDecoder.decode("") + uploadDirName + app.audio.util.StringDecoder.decode("");
        if (UserManager.getAccountType() != 0) {
            remoteKey = app.audio.util.StringDecoder.decode("") + uploadDirName + app.audio.util.StringDecoder.decode("");
        }
        remoteKey += currentUserId() + app.audio.util.StringDecoder.decode("") + commitTimeText + app.audio.util.StringDecoder.decode("");

        Logger.info(app.audio.util.StringDecoder.decode("") + filePath + app.audio.util.StringDecoder.decode("") + jsonText);
        UploadCall uploadCall = client.upload(bucket, remoteKey, filePath, null);
        uploadCall.setProgressListener((uploaded, total) -> {
        });
        uploadCall.enqueue(new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                LoadingDialog.getInstance().dismiss();
                // The dialog closes at once, and the message and finish follow 500 ms later on the
                // main thread.
                mainHandler.postDelayed(() -> {
                    ToastUtil.show(app.audio.util.StringDecoder.decode(""));
                    finishActivity();
                }, 500L);
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException networkException, ResponseError responseError) {
                LoadingDialog.getInstance().dismiss();
                if (responseError != null) {
                    responseError.printStackTrace();
                }
                Logger.info(app.audio.util.StringDecoder.decode("") + networkException + app.audio.util.StringDecoder.decode("") + responseError);
                ToastUtil.show(app.audio.util.StringDecoder.decode(""));
            }
        });
    }

    /**
     * Does nothing when there is no activity or it is already finishing, so a repeated call has no
     * effect.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Middle link of the chain: stores the second URL, then uploads the third image or, if slot 3
     * is empty, submits.
     */
    public final void uploadSecondImage() {
        uploadImage(secondImagePath, 2, new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                commitInfo.setSecondImageAccessUrl(response.accessUrl);
                if (TextUtils.isEmpty(thirdImagePath)) {
                    submitCommitInfo(commitInfo);
                } else {
                    uploadThirdImage();
                }
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException networkException, ResponseError responseError) {
                ToastUtil.show(app.audio.util.StringDecoder.decode(""));
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Last image link; its success always leads to submitCommitInfo.
     */
    public final void uploadThirdImage() {
        uploadImage(thirdImagePath, 3, new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                commitInfo.setThirdImageAccessUrl(response.accessUrl);
                submitCommitInfo(commitInfo);
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException networkException, ResponseError responseError) {
                ToastUtil.show(app.audio.util.StringDecoder.decode(""));
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Uploads one image under a key made of the user id, commitTimeText and the slot index, so the
     * three images of one submit get distinct keys.
     */
    public final void uploadImage(String imagePath, int imageIndex, UploadCallback callback) {
        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        builder.setMaxFileSize(5 * 1024 * 1024L);
        builder.setMaxTotalSize(5 * 1024 * 1024L);
        builder.setChunkSize(2 * 1024 * 1024L);
        builder.setBufferSize(1024 * 1024L);
        CacheConfig cacheConfig = builder.build();
        UploadClient client = new UploadClient(AppContextProvider.getInstance().getContext(), cacheConfig);

        String localPath = PathBuilder.build(getContext(), imagePath);
        String bucket = app.audio.util.StringDecoder.decode("");
        String remoteKey = app.audio.util.StringDecoder.decode("") + currentUserId() + app.audio.util.StringDecoder.decode("") + commitTimeText + app.audio.util.StringDecoder.decode("") + imageIndex + app.audio.util.StringDecoder.decode("");

        Logger.info(app.audio.util.StringDecoder.decode("") + firstImagePath + app.audio.util.StringDecoder.decode("") + localPath);
        // An unresolvable local path fails through the caller's own callback, synchronously and
        // with all three arguments null, so the chain's failure handling still runs.
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.show(app.audio.util.StringDecoder.decode(""));
            callback.onFailure(null, null, null);
            return;
        }
        UploadCall uploadCall = client.upload(bucket, remoteKey, localPath, null);
        uploadCall.setProgressListener((uploaded, total) -> {
        });
        uploadCall.enqueue(callback);
        uploadCall.setCancelListener(id -> {
        });
    }

    /**
     * Falls back to a fixed value when no user info is available, so remote keys still get a user
     * part.
     */
    public final String currentUserId() {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return app.audio.util.StringDecoder.decode("");
        }
        return userInfo.getUserId();
    }

    /**
     * A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe, between
     * callers; the pattern is applied in the device's default locale.
     */
    public final String formatTime(long timeMillis, String pattern) {
        Date date = new Date(timeMillis);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

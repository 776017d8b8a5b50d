/*
 * Drives a complaint report screen: it shows a fixed list of complaint types, keeps up to three
 * picked image paths in slots 1 to 3, and submits the report. submitReport fills a
 * ComplainReportCommitInfo and starts a callback chain that uploads slot 1, then slot 2, then slot
 * 3, and ends by uploading the report as JSON through uploadReport. The first empty slot ends the
 * image part of the chain and sends the report. A failure dismisses the loading dialog and stops
 * the chain. After the report upload succeeds, a toast shows and the activity closes half a second
 * later.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.bean.ComplainReportCommitInfo;
import com.dl.uu.voice.bean.ComplainReportListBean;
import com.dl.uu.voice.ui.act.ImagePreviewActivity;
import com.sdk.globals.payment.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ComplainReportPresenter extends PagePresenter<ComplainReportView> {

    /**
     * Bound to the main looper, so the delayed success toast and the closing of the activity run
     * on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built by submitReport; each image success callback adds its access URL here before the
     * report is sent.
     */
    public ComplainReportCommitInfo commitInfo;
    /**
     * Local paths for slots 1 to 3; an empty or null value means the slot has no image, so
     * pickImage opens the gallery for it and the upload chain stops there.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String thirdImagePath;
    /**
     * Selected complaint type; submitReport reads its content, so it has to be set first
     * (loadSampleDetails sets the first entry).
     */
    public ComplainReportListBean.ComplainReportDetailBean complainDetail;
    /**
     * Milliseconds of the last accepted submit, used by the 2000 ms repeat guard; it starts at 0,
     * so a first submit passes.
     */
    public long lastSubmitTime;
    /**
     * Both are formatted once per submit and shared by the image names and the report path, so
     * every upload of one submit uses the same strings.
     */
    public String commitTime;
    public String uploadDate;

    public ComplainReportPresenter(ComplainReportView view) {
        super(view);
    }

    /**
     * Builds a local list of twelve entries, selects the first as the default type so submitReport
     * has one, then hands the list to the view.
     */
    public void loadSampleDetails() {
        ComplainReportListBean sample = new ComplainReportListBean();
        sample.setList(new ArrayList<>());
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        sample.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        setComplainDetail(sample.getList().get(0));
        view.showList(sample);
    }

    /**
     * Falls back to a fixed decoded string when there is no user info, so the paths built from the
     * id still get a value.
     */
    public final String getCurrentUserId() {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return StringDecoder.decode("");
        }
        return userInfo.getUserId();
    }

    /**
     * Finishes only when the activity exists and is not already finishing; it is reached from a
     * delayed callback, when the screen may already be closing.
     */
    public final void closeActivity() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Without the permission, shows an explanation dialog whose confirm requests it, and returns
     * without picking, so the user has to tap again after granting. With it, a filled slot is
     * previewed, while an empty slot or a type outside 1 to 3 opens the gallery for that type.
     */
    public void pickImage(final int type) {
        boolean hasPermission = ContextCompat.checkSelfPermission(
                getActivity(),
                StringDecoder.decode("")
        ) == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            PermissionDialog.show(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), new PermissionDialog.Callback() {
                @Override
                public void onConfirm() {
                    PermissionRequester.request(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), null);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }

        // 已选过图片则预览，否则去选择图片
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(firstImagePath)) {
                    ImagePreviewActivity.start(getContext(), firstImagePath);
                    return;
                } else {
                    break;
                }
            case 2:
                if (!TextUtils.isEmpty(secondImagePath)) {
                    ImagePreviewActivity.start(getContext(), secondImagePath);
                    return;
                } else {
                    break;
                }
            case 3:
                if (!TextUtils.isEmpty(thirdImagePath)) {
                    ImagePreviewActivity.start(getContext(), thirdImagePath);
                    return;
                } else {
                    break;
                }
        }
        DeviceUtil.openGallery(getActivity(), type);
    }

    /**
     * Slots 1 to 3 map to their paths; any other number gives null.
     */
    public String getImagePath(int type) {
        switch (type) {
            case 1:
                return firstImagePath;
            case 2:
                return secondImagePath;
            case 3:
                return thirdImagePath;
        }
        return null;
    }

    /**
     * Ignores the result when the view is detached or the result is not RESULT_OK. An unresolvable
     * Uri shows a toast and keeps the old path. Otherwise the path is stored and passed to the
     * view; a type outside 1 to 3 still reaches the view but is not stored.
     */
    public void handleImageResult(int type, int resultCode, Intent data) {
        if (view == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            String path = data == null ? null : FilePathResolver.resolve(getContext(), data.getData());
            if (TextUtils.isEmpty(path)) {
                ToastUtil.show(StringDecoder.decode(""));
                return;
            }

            switch (type) {
                case 1:
                    firstImagePath = path;
                    break;
                case 2:
                    secondImagePath = path;
                    break;
                case 3:
                    thirdImagePath = path;
                    break;
            }
            view.setImagePath(type, path);
        }
    }

    /**
     * Empties one slot without telling the view; other indexes are ignored.
     */
    public void clearImagePath(int index) {
        switch (index) {
            case 1:
                firstImagePath = null;
                break;
            case 2:
                secondImagePath = null;
                break;
            case 3:
                thirdImagePath = null;
                break;
        }
    }

    /**
     * Moves a path between slots, e.g. slot 2 = b with replaceImagePath(1, 2) gives slot 1 = b and
     * slot 2 = null. Because the source is cleared before the destination is set, equal arguments
     * keep the path.
     */
    public void replaceImagePath(int destType, int fromType) {
        String path = getImagePath(fromType);
        setImagePath(fromType, null);
        setImagePath(destType, path);
    }

    public void submitReport(String advice, String phoneNumber, String username) {
        long now = System.currentTimeMillis();
        // 防止重复提交
        if (now - lastSubmitTime <= 2000) {
            ToastUtil.show(StringDecoder.decode(""));
            return;
        }
        // Updated only on accepted submits: with taps at 0, 1500 and 2500 ms, the second is
        // rejected (1500 <= 2000) and the third passes (2500 > 2000).
        lastSubmitTime = now;
        Logger.log(StringDecoder.decode("") + firstImagePath +
                StringDecoder.decode("") + secondImagePath +
                StringDecoder.decode("") + thirdImagePath);
        // The dialog stays up until a failure handler or the report upload's success dismisses it.
        LoadingDialog.getInstance().show(getActivity(), StringDecoder.decode(""));

        // Taken from the clock at each submit, so a new submit after a failure gets new names and
        // paths.
        commitTime = formatTime(System.currentTimeMillis(), StringDecoder.decode(""));
        uploadDate = formatTime(System.currentTimeMillis(), StringDecoder.decode(""));
        commitInfo = new ComplainReportCommitInfo();
        commitInfo.setAdvice(advice);
        // Needs complainDetail to have been set by setComplainDetail.
        commitInfo.setComplainType(complainDetail.getContent());
        commitInfo.setPhoneNumber(phoneNumber);
        commitInfo.setUserId(getCurrentUserId());
        commitInfo.setDeviceInfo(DeviceUtil.getDeviceInfo());
        // 依次上传图片，全部完成后再上传举报内容
        if (TextUtils.isEmpty(firstImagePath)) {
            uploadReport(commitInfo);
        } else {
            // On success the access URL goes onto commitInfo before the chain moves to slot 2, or
            // straight to the report when slot 2 is empty.
            uploadImage(firstImagePath, 1, new UploadCallback() {
                @Override
                public void onSuccess(UploadRequest request, UploadResponse response) {
                    commitInfo.setFirstImageAccessUrl(response.accessUrl);
                    if (TextUtils.isEmpty(secondImagePath)) {
                        uploadReport(commitInfo);
                    } else {
                        uploadSecondImage();
                    }
                }

                @Override
                public void onFailure(UploadRequest request, NetworkException e, ResponseError error) {
                    // Only this first failure handler logs the exception and the response error;
                    // the slot 2 and slot 3 handlers only toast and dismiss.
                    Logger.error(StringDecoder.decode("") + (e != null ? e.getMessage() : null));
                    Logger.error(StringDecoder.decode("") + (error != null ? error.getMessage() : null));
                    ToastUtil.show(StringDecoder.decode(""));
                    LoadingDialog.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Runs only after slot 1 succeeded; on success it goes on to slot 3, or to the report when
     * slot 3 is empty.
     */
    public final void uploadSecondImage() {
        uploadImage(secondImagePath, 2, new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                commitInfo.setSecondImageAccessUrl(response.accessUrl);
                if (TextUtils.isEmpty(thirdImagePath)) {
                    uploadReport(commitInfo);
                } else {
                    uploadThirdImage();
                }
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException e, ResponseError error) {
                ToastUtil.show(StringDecoder.decode(""));
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Last image link; its success sends the report.
     */
    public final void uploadThirdImage() {
        uploadImage(thirdImagePath, 3, new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                commitInfo.setThirdImageAccessUrl(response.accessUrl);
                uploadReport(commitInfo);
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException e, ResponseError error) {
                ToastUtil.show(StringDecoder.decode(""));
                LoadingDialog.getInstance().dismiss();
            }
        });
    }

    /**
     * Uses the device's default locale, so the text depends on device settings; a new
     * SimpleDateFormat per call avoids sharing one formatter across threads.
     */
    public final String formatTime(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Stamps the shared commit time, turns the report into JSON and uploads it as a file under a
     * path built from the upload date, login type, user id and commit time; the hash is only
     * logged.
     */
    public final void uploadReport(ComplainReportCommitInfo report) {
        report.setCommitTime(commitTime);
        String content = JsonParser.toJson(report);
        String md5 = FileUtil.hash(content);
        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        // Limits in bytes: 5 MB (5,242,880) for the cache and file size, 2 MB chunks and a 1 MB
        // minimum file size, the same values uploadImage uses.
        builder.setMaxCacheSize(1024L * 1024L * 5);
        builder.setMaxFileSize(1024L * 1024L * 5);
        builder.setChunkSize(1024L * 1024L * 2);
        builder.setMinFileSize(1024L * 1024L);
        CacheConfig cacheConfig = builder.build();

        UploadClient uploadClient = new UploadClient(AppContextProvider.getInstance().getContext(), cacheConfig);
        String bucketName = StringDecoder.decode("");
        String defaultPath = StringDecoder.decode("") + uploadDate + StringDecoder.decode("");
        // 路径前缀取决于登录类型
        String path = (UserManager.getLoginType() != 0
                ? StringDecoder.decode("") + uploadDate + StringDecoder.decode("")
                : defaultPath) + getCurrentUserId() + StringDecoder.decode("")
                + commitTime + StringDecoder.decode("");
        Logger.log(StringDecoder.decode("") + md5 + StringDecoder.decode("") + content);
        // the JSON goes up as a file, as in FeedbackPresenter
        UploadCall call = uploadClient.upload(bucketName, path, AudioCache.save(content), null);
        // Progress updates are ignored.
        call.setProgressListener((currentBytes, totalBytes) -> {
        });
        call.enqueue(new UploadCallback() {
            @Override
            public void onSuccess(UploadRequest request, UploadResponse response) {
                LoadingDialog.getInstance().dismiss();
                // The dialog closes at once; the toast and closeActivity follow 500 ms later on
                // the main thread.
                mainHandler.postDelayed(() -> {
                    ToastUtil.show(StringDecoder.decode(""));
                    closeActivity();
                }, 500);
            }

            @Override
            public void onFailure(UploadRequest request, NetworkException e, ResponseError error) {
                LoadingDialog.getInstance().dismiss();
                // Only the response error gets a stack trace; both it and the exception are then
                // logged.
                if (error != null) {
                    error.printStackTrace();
                }
                Logger.log(StringDecoder.decode("") + e + StringDecoder.decode("") + error);
                ToastUtil.show(StringDecoder.decode(""));
            }
        });
    }

    public void setComplainDetail(ComplainReportListBean.ComplainReportDetailBean bean) {
        this.complainDetail = bean;
    }

    /**
     * Uploads one local image under a name built from the user id, commitTime and the slot index,
     * so commitTime must be set first. If PathBuilder gives an empty path, it shows a toast and
     * calls onFailure at once with all nulls, which ends the chain like a network failure.
     */
    public final void uploadImage(String originPath, int index, UploadCallback callback) {
        CacheConfig.CacheConfigBuilder builder = new CacheConfig.CacheConfigBuilder();
        builder.setMaxCacheSize(1024L * 1024L * 5);
        builder.setMaxFileSize(1024L * 1024L * 5);
        builder.setChunkSize(1024L * 1024L * 2);
        builder.setMinFileSize(1024L * 1024L);
        CacheConfig cacheConfig = builder.build();

        UploadClient uploadClient = new UploadClient(AppContextProvider.getInstance().getContext(), cacheConfig);
        String path = PathBuilder.build(getContext(), originPath);
        String bucketName = StringDecoder.decode("");
        String accessName = StringDecoder.decode("") + getCurrentUserId()
                + StringDecoder.decode("") + commitTime + StringDecoder.decode("");
        String accessFileName = accessName + index + StringDecoder.decode("");
        Logger.log(StringDecoder.decode("") + firstImagePath + StringDecoder.decode("") + path);
        // 路径为空时直接回调失败
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(StringDecoder.decode(""));
            callback.onFailure(null, null, null);
            return;
        }

        UploadCall call = uploadClient.upload(bucketName, accessFileName, path, null);

        // Progress updates are ignored here as well.
        call.setProgressListener((currentBytes, totalBytes) -> {
        });

        call.enqueue(callback);

        call.setErrorListener(error -> {
        });
    }

    /**
     * Used by replaceImagePath; like clearImagePath, it changes only the presenter's slots and
     * does not update the view.
     */
    public void setImagePath(int index, String path) {
        switch (index) {
            case 1:
                firstImagePath = path;
                break;
            case 2:
                secondImagePath = path;
                break;
            case 3:
                thirdImagePath = path;
                break;
        }
    }
}

/*
 * Drives the audio home screen. loadData shows a loading dialog and requests the main-page data,
 * then calls loadRecommend right after issuing that request. The main-page result goes through
 * onMainPageLoaded, which checks it and hands the voice list to the view. The recommend result
 * picks between the view's empty state and showRecommend. Each callback that touches the view
 * first checks that it is still present.
 */
package app.audio.util

import com.dl.uu.voice.bean.VoiceMainPageBean
import com.dl.uu.voice.bean.VoiceRecommendData

/** 音频首页 Presenter：加载主页面数据和推荐数据。 */
class VoiceHomePresenter(view: VoiceHomeView?) : BasePresenter<VoiceHomeView?>(view) {

    override fun initView() {}

    fun loadData() {
        // This dialog is dismissed only by the delayed hideLoading in onFinish below.
        showLoadingDialog()
        HttpClient.getInstance()
            .request(
                StringHelper.lookup(""),
                null,
                object : ApiCallback<VoiceMainPageBean>() {
                    override fun onSuccess(data: VoiceMainPageBean?) {
                        onMainPageLoaded(data)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Runs after super.onFinish and hides the loading dialog 1000 ms later on
                        // the main handler, whatever the outcome of the request.
                        AppManager.getInstance().getMainHandler()
                            .postDelayed(object : Runnable {
                                override fun run() {
                                    if (view != null) {
                                        view?.hideLoading()
                                    }
                                }
                            }, 1000)
                    }

                    override fun onError(e: CodedException?) {}
                },
                VoiceMainPageBean::class.java,
                true
            )

        loadRecommend()
    }

    fun loadRecommend() {
        HttpClient.getInstance()
            .request(
                StringHelper.lookup(""),
                null,
                object : ApiCallback<VoiceRecommendData>() {
                    // When the view is still attached, an error shows the empty state.
                    override fun onError(e: CodedException) {
                        if (!isViewAttached()) {
                            return
                        }
                        view!!.showEmpty()
                    }

                    override fun onSuccess(data: VoiceRecommendData?) {
                        if (!isViewAttached()) {
                            return
                        }

                        // There are three paths to showEmpty: null data, a null voiceOneList, or
                        // an empty one. For example, a list of size 0 shows the empty state and
                        // never reaches showRecommend.
                        if (data == null) {
                            view!!.showEmpty()
                            return
                        }

                        val voiceOneList =
                            data.getVoiceOneList()
                        if (voiceOneList == null || voiceOneList.isEmpty()) {
                            view!!.showEmpty()
                            return
                        }

                        // The whole response object is passed, not only voiceOneList.
                        view!!.showRecommend(data)
                    }
                },
                VoiceRecommendData::class.java,
                true
            )
    }

    /**
     * Null data or an empty voice list only logs a warning and returns, so the view is not changed
     * and no empty state is shown.
     */
    private fun onMainPageLoaded(data: VoiceMainPageBean?) {
        if (data == null) {
            AppLog.warn(StringHelper.lookup(""))
            return
        }

        val voiceList = data.getVoiceList()
        if (voiceList.isEmpty()) {
            AppLog.warn(StringHelper.lookup(""))
            return
        }

        // Logs the number of items received.
        AppLog.info(StringHelper.lookup("") + voiceList.size)
        if (isViewAttached()) {
            view!!.showVoiceList(voiceList)
        }
    }
}

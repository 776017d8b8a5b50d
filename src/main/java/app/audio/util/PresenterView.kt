package app.audio.util

/** MVP 中 View 层的接口。 */
interface PresenterView : BaseView

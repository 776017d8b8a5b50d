package app.audio.util;

import com.dl.uu.voice.bean.ComplainReportListBean;

/** View of ComplainReportPresenter (ComplainReportActivity). */
public interface ComplainReportView {
    /** Shows the complaint types to pick from. */
    void showList(ComplainReportListBean bean);

    /** Shows the picked image in slot index (1-3). */
    void setImagePath(int index, String path);
}

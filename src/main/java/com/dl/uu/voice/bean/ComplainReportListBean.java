/*
 * Holds the list of complaint types, which stays null until setList is called; each entry carries
 * one fixed content text.
 */
package com.dl.uu.voice.bean;

import java.util.List;

/** The complaint types shown on the complaint screen. */
public class ComplainReportListBean {
    private List<ComplainReportDetailBean> list;

    public List<ComplainReportDetailBean> getList() {
        // Returns the stored list itself, so changes made through it change this bean.
        return list;
    }

    public void setList(List<ComplainReportDetailBean> list) {
        this.list = list;
    }

    public static class ComplainReportDetailBean {
        private final String content;

        public ComplainReportDetailBean(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}

package com.dalveren.app.biz.noti.impl.data.viewmodel.noti;

/**
 * One action entry of the notification box as its row shows it: title, content and creation time
 * (epoch seconds).
 */
public class ActionContentInfo {
    private final String title;
    private final String content;
    private final int createTime;

    public ActionContentInfo(String title, String content, int createTime) {
        this.title = title;
        this.content = content;
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCreateTime() {
        return createTime;
    }
}

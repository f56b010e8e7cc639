/*
 * Models one system notice passed from sender to receiver, with text, type and timing fields. Most
 * fields are strings in one long declaration, while seq, messageType and total are ints. Setters
 * for messageType, flag and time let the app change those values on a loaded message, and the
 * getters read them back.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemMessage implements Serializable{
    private String allselect, content, flag, noticeid, noticetype, noticetypename, orgname, receiverid,
            receiver, recivetype, remark, sendNameadmin, sender, sendername, showchecked, shownochecked,
            source, time, title, titlecode, top, type, urgent, userid, username, viewtime;
    /**
     * Primitive ints cannot be null, so an absent seq, messageType or total reads as 0.
     */
    private int seq, messageType, total;

    public String getContent() {
        return content;
    }

    /**
     * messageType is the only int with a setter; the value set here is what getMessageType returns
     * and what toString prints last.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public String getNoticeid() {
        return noticeid;
    }
    public String getRemark() {
        return remark;
    }
    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
    public int getMessageType() {
        return messageType;
    }

    /**
     * Lists every field, ints unquoted and strings quoted; a null string prints as 'null' between
     * the quotes, so a missing value and an empty one show up differently, as 'null' versus ''.
     */
    @Override
    public String toString() {
        return "SystemMessage{" +
                "allselect='" + allselect + '\'' +
                ", content='" + content + '\'' +
                ", flag='" + flag + '\'' +
                ", noticeid='" + noticeid + '\'' +
                ", noticetype='" + noticetype + '\'' +
                ", noticetypename='" + noticetypename + '\'' +
                ", orgname='" + orgname + '\'' +
                ", receiverid='" + receiverid + '\'' +
                ", receiver='" + receiver + '\'' +
                ", recivetype='" + recivetype + '\'' +
                ", remark='" + remark + '\'' +
                ", sendNameadmin='" + sendNameadmin + '\'' +
                ", sender='" + sender + '\'' +
                ", sendername='" + sendername + '\'' +
                ", seq=" + seq +
                ", showchecked='" + showchecked + '\'' +
                ", shownochecked='" + shownochecked + '\'' +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", titlecode='" + titlecode + '\'' +
                ", top='" + top + '\'' +
                ", total=" + total +
                ", type='" + type + '\'' +
                ", urgent='" + urgent + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", viewtime='" + viewtime + '\'' +
                ", messageType=" + messageType +
                '}';
    }
}

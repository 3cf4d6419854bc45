package ck.gz.shopnc.java.bean;

/**
 * The JSON inside a chat message's content: the text, whether the time line shows ("0" hides
 * it), and for shared items the id sent with them and an image url ("0" for none).
 */
public class InnerMsgBean {

    private String content;
    private String showTime;
    private String sendId;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

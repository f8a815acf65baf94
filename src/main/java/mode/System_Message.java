/*
 * Holds one system message as mutable state filled through setters and read back for its title,
 * send time, content and image. Serializable, so an instance can be written with Java
 * serialization, for example into a Bundle.
 */
package mode;

import java.io.Serializable;

/**
 * One getSysMessage result item. position is the row it was tapped in.
 */
public class System_Message implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized instances readable as long as this stays 1.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Public with no accessor, so callers read and write it directly.
	 */
	public int position;
	private String title;// 标题
	private String content;// 内容
	private String id;// 消息ID
	private String imgUrl;// 图片
	private String linkUrl;// 链接
	private String recipientUserId;// 接收人ID
	private String sendTime;// 发送时间

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * id, linkUrl and recipientUserId can be set but have no getter, so they cannot be read back.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setRecipientUserId(String recipientUserId) {
		this.recipientUserId = recipientUserId;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}

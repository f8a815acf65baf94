/*
 * Serializable record for one video or category entry, with ids, names, dates and URLs behind
 * plain getters and setters. Two extra members support selection in a list: a public position and
 * a check flag. Defaults differ by field: name, cateCode, updateDate and isexer start as "", the
 * other strings start null, and isVIDEO starts as "1,2,3".
 */
package mode;

import java.io.Serializable;

public class Video_1 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public with no accessor, so callers read and write it directly.
	 */
	public int position;
	/**
	 * An int that defaults to 0, while id and the other identifiers are strings that default to
	 * null.
	 */
	private int programaId;
	private String id,prarentId,createDate;
	private String programaName,url,imgUrl,catId,uploadDate;
	/**
	 * Starting as "" means these four getters return empty text rather than null until set.
	 */
	private String name = "", cateCode = "", updateDate = "", isexer = "";
	/**
	 * Starts unselected; only setCheck changes it.
	 */
	private boolean check = false;
	/**
	 * A comma-separated default value; nothing in this class splits or checks it, so setIsVIDEO
	 * stores any text.
	 */
	private String isVIDEO = "1,2,3";

	public String getIsexer() {
		return isexer;
	}

	public void setIsexer(String isexer) {
		this.isexer = isexer;
	}

	public String getProgramaName() {
		return programaName;
	}

	public void setProgramaName(String programaName) {
		this.programaName = programaName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getIsVIDEO() {
		return isVIDEO;
	}

	public void setIsVIDEO(String isVIDEO) {
		this.isVIDEO = isVIDEO;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgramaId(int programaId) {
		this.programaId = programaId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPrarentId(String prarentId) {
		this.prarentId = prarentId;
	}

	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getName() {
		return name;
	}

	public int getProgramaId() {
		return programaId;
	}

	public String getId() {
		return id;
	}

	public String getPrarentId() {
		return prarentId;
	}

	public String getCateCode() {
		return cateCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCatId() {
		return catId;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public String getUrl() {
		return url;
	}
}

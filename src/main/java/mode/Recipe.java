package mode;

/**
 * A video picked for an exercise prescription, stored by FinalDb. id is the primary key that
 * FinalDb.delete needs.
 */
public class Recipe {
	private int id;// 主键
	private String lanname;// 分类名 (SP "1.1")
	private String videoname;// 视频名
	private String videoid;// 视频ID
	private String vcId;// 分类路径与视频ID, 以 ";" 结尾

	public void setId(int id) {
		this.id = id;
	}

	public void setLanname(String lanname) {
		this.lanname = lanname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public void setVcId(String vcId) {
		this.vcId = vcId;
	}

	public int getId() {
		return id;
	}

	public String getLanname() {
		return lanname;
	}

	public String getVideoname() {
		return videoname;
	}

	public String getVideoid() {
		return videoid;
	}

	public String getVcId() {
		return vcId;
	}
}

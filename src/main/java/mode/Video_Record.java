/*
 * Serializable wrapper that groups three Video_1 slots, a list of Video_1, a string and an isvideo
 * flag. Each of these has a plain getter and a setter that store or return it unchanged.
 */
package mode;

import java.io.Serializable;
import java.util.ArrayList;

public class Video_Record implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three slots start as new empty Video_1 objects, so their getters return non-null until a
	 * setter replaces them, while video_1s starts null.
	 */
	private Video_1 video_1 = new Video_1();
	private Video_1 video_2 = new Video_1();
	private Video_1 video_3 = new Video_1();
	private String strvideo;
	/**
	 * The getter returns this same list object, so changes made through it by a caller show up
	 * here.
	 */
	private ArrayList<Video_1> video_1s;
	/**
	 * Starts false; only setIsvideo changes it.
	 */
	private boolean isvideo = false;

	public Video_1 getVideo_1() {
		return video_1;
	}

	public void setVideo_1(Video_1 video_1) {
		this.video_1 = video_1;
	}

	public Video_1 getVideo_2() {
		return video_2;
	}

	public void setVideo_2(Video_1 video_2) {
		this.video_2 = video_2;
	}

	public String getStrvideo() {
		return strvideo;
	}

	public void setStrvideo(String strvideo) {
		this.strvideo = strvideo;
	}

	public ArrayList<Video_1> getVideo_1s() {
		return video_1s;
	}

	public void setVideo_1s(ArrayList<Video_1> video_1s) {
		this.video_1s = video_1s;
	}

	public boolean isvideo() {
		return isvideo;
	}

	public void setIsvideo(boolean isvideo) {
		this.isvideo = isvideo;
	}

	public Video_1 getVideo_3() {
		return video_3;
	}

	public void setVideo_3(Video_1 video_3) {
		this.video_3 = video_3;
	}
}

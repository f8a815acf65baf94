/*
 * Holds a read-only venue record with getters and no setters, so its values are filled by
 * field-level mapping; being Serializable lets it ride in Intent extras.
 */
package mode;

import java.io.Serializable;
import java.util.List;

/**
 * A venue of collectClubList and listByGrssClub, filled by Gson.
 */
public class MyCollection_mode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clubId;
	private String clubName;
	private String clubImg;
	private List<String> clubImgs;
	private String clubTel;
	private String clubAddress;
	private String clubDesc;
	/**
	 * Coordinates are strings; Double.parseDouble must be applied before numeric use, and it
	 * throws on null or non-numeric text.
	 */
	private String latitude;
	private String longitude;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getClubImg() {
		return clubImg;
	}

	public List<String> getClubImgs() {
		return clubImgs;
	}

	public String getClubTel() {
		return clubTel;
	}

	public String getClubAddress() {
		return clubAddress;
	}

	public String getClubDesc() {
		return clubDesc;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}

package mode;

import java.io.Serializable;

/**
 * The community that friends are invited into (intent extra "Activity_Addclub").
 */
public class MyCommunity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 社团ID

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

package mode;

/**
 * A search history row stored by FinalDb. Only the int primary key is used (deleteById).
 */
public class Search {
	private int id;// 主键

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}

/*
 * Wraps FinalDb calls that read, save and delete two kinds of local record, Search and Recipe.
 * Each method opens the database afresh through FinalDb.create with the held Activity and logs the
 * outcome. None of them throws: the boolean methods return false on failure, and the find methods
 * return their argument unchanged. Initialize keeps one shared instance, but the public
 * constructor can still build others.
 */
package pelrelor;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import mode.Recipe;
import mode.Search;

import net.tsz.afinal.FinalDb;

public class SearchTools {

	private final String TAG = "SearchTools"; // 起名字输出用
	public Activity activity;
	/**
	 * Once set, Initialize returns it and ignores any later Activity, so the first Activity stays
	 * referenced.
	 */
	private static SearchTools searchTools; // 公用类，当实例化生成了searchTools，全局都只有它

	// 初代构造
	public SearchTools(Activity activity) {
		this.activity = activity;
	}

	// 获取单例
	public static SearchTools Initialize(Activity activity) {

		if (searchTools != null) {

			return searchTools;
		}
		searchTools = new SearchTools(activity);

		return searchTools;
	}

	/**
	 * The argument is only a fallback: it is returned as-is when the query fails and replaced by
	 * every stored Search when the query succeeds.
	 */
	public List<Search> Find_Historys_All(List<Search> histories) {

		try {
			FinalDb db = FinalDb.create(activity);
			histories = db.findAll(Search.class);
			Log.d(TAG, "查找成功_ALL");
		} catch (Exception e) {
			Log.d(TAG, "查找失败_ALL");
		}
		return histories;
	}

	/*
	 * 手机数据库保存搜索历史
	 */
	public boolean SAVE_History(Search history) {

		boolean flag = false;
		try {
			FinalDb db = FinalDb.create(activity);
			db.save(history);
			flag = true;
			Log.d(TAG, "保存成功");
		} catch (Exception e) {
			Log.d(TAG, "保存失败");
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	 public List<Recipe> Find_Historys_AllR(List<Recipe> histories) {

	 
	 try {
			 // Blocks the calling thread for 50 ms before opening the database. An interruption
			 // lands in the catch, and the argument is returned.
			 Thread.sleep(50);
	 FinalDb db = FinalDb.create(activity);
	 histories = db.findAll(Recipe.class);
	 Log.d(TAG, "查找成功_ALL");
	 } catch (Exception e) {
	 Log.d(TAG, "查找失败_ALL");
	 }
	 return histories;
	 }

	/**
	 * Same pause as above; an interruption or a database error gives false.
	 */
	public boolean SAVE_HistoryR(Recipe history) {

		boolean flag = false;
		try {
			 Thread.sleep(50);
			FinalDb db = FinalDb.create(activity);
			db.save(history);
			flag = true;
			Log.d(TAG, "保存成功");
		} catch (Exception e) {
			Log.d(TAG, "保存失败");
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	public boolean DELETE_HistoryR() {

		boolean flag = false;
		try {
			FinalDb db = FinalDb.create(activity);
			db.deleteAll(Recipe.class);
			flag = true;
			Log.d(TAG, "清除成功");
		} catch (Exception e) {
			Log.d(TAG, "清除失败");
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
	 /**
	  * Deletes by the record passed in, after the same 50 ms pause.
	  */
	 public boolean DELETE_NumR(Recipe r) {

		 boolean flag = false;
		 try {
			 Thread.sleep(50);
			 FinalDb db = FinalDb.create(activity);
			 db.delete(r);
			 flag = true;
			 Log.d(TAG, "清除成功");
		 } catch (Exception e) {
			 Log.d(TAG, "清除失败");
			 flag = false;
			 e.printStackTrace();
		 }
		 return flag;
	 }
	/**
	 * 清除所有历史
	 */
	public boolean DELETE_History() {

		boolean flag = false;
		try {
			FinalDb db = FinalDb.create(activity);
			db.deleteAll(Search.class);
			flag = true;
			Log.d(TAG, "清除成功");
		} catch (Exception e) {
			Log.d(TAG, "清除失败");
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 按id清除一条历史
	 */
	public boolean DELETE_Num(int num) {

		boolean flag = false;
		try {
			FinalDb db = FinalDb.create(activity);
			// num is treated as the Search primary key; deleting an id that is not stored still
			// reaches the true branch unless FinalDb throws.
			db.deleteById(Search.class, num);
			flag = true;
			Log.d(TAG, "清除成功");
		} catch (Exception e) {
			Log.d(TAG, "清除失败");
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
}

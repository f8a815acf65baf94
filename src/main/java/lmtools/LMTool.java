/*
 * Holds static app-wide state and helpers: the current user, the activity that dialogs attach to,
 * and one tracked loading dialog. ShowDialog pairs with LMFragmentActivity.post, whose reply
 * handler dismisses the dialog. SAVEUSER stores a login and then refreshes the friend list;
 * friends_dialog confirms and sends a friend request before the same refresh.
 */
package lmtools;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.HX_Friend_mode;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mode.User;

/**
 * 全局工具：当前用户、当前界面、加载框、好友
 */
public class LMTool {
	public static User user;// 当前用户，未登录时 isok() 为 false
	public static Activity NowActivity;// 当前界面
	private static CustomProgressDialog dialog;// ShowDialog 打开的加载框

	// 在 NowActivity 上显示加载框，回答到达时由 DismissDialog 关闭
	public static void ShowDialog() {
		// At most one dialog is tracked, so overlapping requests share a single spinner, which the
		// first reply closes.
		DismissDialog();
		// NowActivity must already be set; LMFragmentActivity sets it in onCreate and onResume.
		dialog = CustomProgressDialog.createDialog(NowActivity);
		dialog.setMessage("加载中...");
		dialog.show();
	}

	public static void DismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	// 保存登录用户（替换已存的），再读好友列表
	public static void SAVEUSER(JSONObject json) {
		User newuser = new Gson().fromJson(json.toString(), User.class);
		newuser.setIsok(true);
		FinalDb db = FinalDb.create(NowActivity);
		// Deleting before saving keeps at most one stored user, which matches LMApplication
		// reading the first row at start-up.
		db.deleteAll(User.class);
		db.save(newuser);
		user = newuser;
		loadFriends();
	}

	// 好友列表放进 LMApplication.friends；须在主线程调用
	public static void loadFriends() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", user.getToken());
		LMFragmentActivity.post(HttpUrl.listFriends, map, "image", null, new LMFragmentActivity.LMMessage() {
			@Override
			public void LM(JSONObject json) {
				if ("1".equals(json.optString("code"))) {
					JSONArray result = json.optJSONArray("result");
					Gson gson = new Gson();
					// The list is replaced only on success; a failed reply leaves the previous
					// friends in place.
					LMApplication.friends.clear();
					for (int i = 0; i < result.length(); i++) {
						LMApplication.friends.add(gson.fromJson(result.optJSONObject(i).toString(), HX_Friend_mode.class));
					}
				}
			}
		});
	}

	// 11 位、1 开头的手机号
	public static boolean getuserphoneistrue(EditText editText) {
		// The trimmed text must be exactly eleven digits starting with 1; ten or twelve digits, or
		// inner spaces, fail.
		return edi_str(editText).matches("1\\d{10}");
	}

	public static String edi_str(EditText editText) {
		return editText.getText().toString().trim();
	}

	// 添加好友：确认后发给服务器，成功后重读好友列表
	public static void friends_dialog(final String userId) {
		new AlertDialog(NowActivity).builder().setTitle("添加好友").setMsg("确定添加对方为好友？")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("token", user.getToken());
						map.put("friendId", userId);
						ShowDialog();
						LMFragmentActivity.post(HttpUrl.addFriend, map, "image", null, new LMFragmentActivity.LMMessage() {
							@Override
							public void LM(JSONObject json) {
								if ("1".equals(json.optString("code"))) {
									loadFriends();
								}
								// The server message is shown for success and failure alike.
								Toast.makeText(NowActivity, json.optString("message"), Toast.LENGTH_SHORT).show();
							}
						});
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					// This empty listener is still needed, because AlertDialog calls it unchecked.
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
}

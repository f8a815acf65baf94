/*
 * Robolectric tests for the account screens. Each signs in, drives activities by clicking views
 * and filling EditTexts, and then checks field errors, toasts, the next started intent, or the
 * state left in LMTool.user, FinalDb and the server. The helpers at the end find ViewAdd rows by
 * their title id, start whatever activity an earlier one launched, tap action-sheet items and
 * fetch sample PNGs over HTTP. Values such as the 500 balance, 3 lessons and 200 price come from
 * the data behind the signed-in accounts.
 */
package jlsx.grss.com.jlsx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.grss.jlsx.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lmtools.LMTool;
import lmtools.Photos;

import mode.Public_mode;
import mode.User;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My account, wallet, assets and withdrawal, lessons, phone, coach application, identity. */
public class AccountTest extends AppTestBase {

	@Test
	public void accountMenusOpenTheirScreens() throws Exception {
		// Account u2 has no bound phone, so its menu includes 绑定手机.
		signIn("u2", "123456");
		WoDeZhangHuActivity account = open(WoDeZhangHuActivity.class, null);
		assertEquals(asList("我的钱包", "绑定手机", "我的课程", "我的名片", "设置"), titles(account, R.id.wodezhanghu_lin));
		Intent bind = clickRow(account, R.id.wodezhanghu_lin, "绑定手机", Activity_Register.class);
		// The bind row opens registration with Public_mode type 3 in the extra named
		// Activity_Register.
		assertEquals(3, ((Public_mode) bind.getSerializableExtra("Activity_Register")).type);
		// Clears the signed-in flag before switching to the phone account, whose menu has no bind
		// row.
		LMTool.user.setIsok(false);
		signIn("13800000001", "123456");
		account = open(WoDeZhangHuActivity.class, null);
		assertEquals(asList("我的钱包", "我的课程", "我的名片", "设置"), titles(account, R.id.wodezhanghu_lin));
		clickRow(account, R.id.wodezhanghu_lin, "我的钱包", MyWalletActivity.class);
		clickRow(account, R.id.wodezhanghu_lin, "我的课程", MyLessonsActivity.class);
		clickRow(account, R.id.wodezhanghu_lin, "我的名片", BusinessCardActivity.class);
		clickRow(account, R.id.wodezhanghu_lin, "设置", SettingActivity.class);
		MyWalletActivity wallet = open(MyWalletActivity.class, null);
		clickRow(wallet, R.id.wodezhanghu_lin, "收款账户", ShouKuanZhangHuActivity.class);
		clickRow(wallet, R.id.wodezhanghu_lin, "我的资产", MyAssetsActivity.class);
		assertEquals(asList("胸部", "肩部", "背部", "肱二头", "肱三头"),
				titles(open(ZuHeLiLiangActivity.class, null), R.id.zuheliliang_lin));
		assertEquals("版本信息", text(open(InformationActivity.class, null), R.id.lm_title_text));
	}

	@Test
	public void bankCardThenWithdrawalScreen() throws Exception {
		signIn("13800000001", "123456");
		// Built by hand instead of through open() so the test keeps the controller and can pause
		// and resume the screen around the bank screen.
		ActivityController<MyAssetsActivity> c = Robolectric.buildActivity(MyAssetsActivity.class).setup();
		final MyAssetsActivity assets = c.get();
		waitFor(() -> text(assets, R.id.myassets_yue).equals("￥:500") && text(assets, R.id.myassets_keti).equals("￥:500"));
		// With no card on file, the button raises an alert instead of opening withdrawal. The
		// alert's positive button leads to ShouKuanZhangHuActivity.
		click(assets, R.id.button_red);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("请先完善银行卡信息", ((TextView) alert.findViewById(R.id.lm_alert_msg)).getText().toString());
		alert.findViewById(R.id.lm_alert_pos).performClick();
		c.pause();
		final ShouKuanZhangHuActivity bank = next(assets, ShouKuanZhangHuActivity.class);
		// Waits for the most recent dialog to close before typing into the bank fields.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) bank.findViewById(R.id.shoukuan_bank)).setText("工商银行");
		((EditText) bank.findViewById(R.id.shoukuan_cardno)).setText("6222000011113456");
		click(bank, R.id.button_red);
		waitFor(() -> bank.isFinishing());
		// Resuming is what lets the assets screen pick up the newly saved card.
		c.resume();
		// Read by reflection. The withdrawal button works only once cardNo is no longer empty.
		waitFor(() -> !"".equals(ReflectionHelpers.getField(assets, "cardNo")));
		click(assets, R.id.button_red);
		WithdrawalsActivity draw = next(assets, WithdrawalsActivity.class);
		// The assets screen shows "￥:500" while withdrawal shows "￥500", so each screen is
		// asserted with its own format.
		assertEquals("￥500", text(draw, R.id.withdrawals_moneytop));
		// Only the last four digits of 6222000011113456 are shown.
		assertEquals("3456", text(draw, R.id.withdrawals_banknum));
		assertEquals("工商银行", text(draw, R.id.withdrawals_bankname));
	}

	@Test
	public void withdrawalLowersTheAmount() throws Exception {
		signIn("13800000001", "123456");
		// Opened with balance "500.50", card number and bank name through withdrawals().
		final WithdrawalsActivity draw = withdrawals();
		((EditText) draw.findViewById(R.id.withdrawals_money)).setText("200");
		click(draw, R.id.button_red);
		waitFor(() -> draw.isFinishing());
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		final MyAssetsActivity assets = open(MyAssetsActivity.class, null);
		// 500 minus the 200 just withdrawn is 300 when the assets screen is reopened.
		waitFor(() -> text(assets, R.id.myassets_yue).equals("￥:300"));
	}

	@Test
	public void withdrawalAmountErrors() throws Exception {
		signIn("13800000001", "123456");
		WithdrawalsActivity draw = withdrawals();
		EditText money = (EditText) draw.findViewById(R.id.withdrawals_money);
		// An empty amount is caught first, then zero, each as an error on the field.
		click(draw, R.id.button_red);
		assertEquals("金额不能为空", money.getError().toString());
		money.setText("0");
		click(draw, R.id.button_red);
		assertEquals("金额不能为0", money.getError().toString());
		// 501 is just over the 500.50 balance. 5000000000 is beyond int range, so the check must
		// also hold for amounts that do not fit an int.
		for (String over : new String[] { "501", "5000000000" }) {
			money.setText(over);
			click(draw, R.id.button_red);
			assertEquals("提现金额不能多于余额", ShadowToast.getTextOfLatestToast());
		}
		// None of the rejected inputs may close the screen.
		assertFalse(draw.isFinishing());
	}

	@Test
	public void lessonPriceIsSaved() throws Exception {
		signIn("13800000001", "123456");
		final MyLessonsActivity lessons = open(MyLessonsActivity.class, null);
		// Waits for the lesson count so the price field has loaded before it is read.
		waitFor(() -> text(lessons, R.id.mylessons_lessons).equals("3节"));
		assertEquals("200", text(lessons, R.id.mylessons_price));
		((EditText) lessons.findViewById(R.id.mylessons_price)).setText("888");
		click(lessons, R.id.button_red);
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reopening proves 888 was stored rather than just left in the field.
		final MyLessonsActivity again = open(MyLessonsActivity.class, null);
		waitFor(() -> text(again, R.id.mylessons_price).equals("888"));
	}

	@Test
	public void lessonPriceErrors() throws Exception {
		signIn("13800000001", "123456");
		MyLessonsActivity lessons = open(MyLessonsActivity.class, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		EditText price = (EditText) lessons.findViewById(R.id.mylessons_price);
		// Each pair is an input and the error expected on the field. 889 is one over the 888
		// limit, and 8888888888 exceeds int range.
		String[][] cases = { { "", "价格不能为空" }, { "0", "价格不能为0" }, { "889", "课程价格不能超过888元" },
				{ "8888888888", "课程价格不能超过888元" } };
		for (String[] k : cases) {
			price.setText(k[0]);
			click(lessons, R.id.button_red);
			assertEquals(k[1], price.getError().toString());
		}
	}

	@Test
	public void phoneIsChanged() throws Exception {
		signIn("13800000001", "123456");
		final ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, null);
		// The arguments go in order: old phone, password, new phone.
		fill(modify, "13800000001", "123456", "13900000009");
		click(modify, R.id.modifyphone_getcode);
		// Requesting a code fills a 4-character code into the code field, which the test waits
		// for.
		waitFor(() -> text(modify, R.id.modifyphone_code).length() == 4);
		click(modify, R.id.button_red);
		waitFor(() -> modify.isFinishing());
		assertEquals("13900000009", LMTool.user.getUserPhone());
		// The first User stored in FinalDb must carry the new number too. Signing in with it
		// afterwards shows the server accepted the change.
		List<User> stored = FinalDb.create(RuntimeEnvironment.getApplication()).findAll(User.class);
		assertEquals("13900000009", stored.get(0).getUserPhone());
		LMTool.user.setIsok(false);
		signIn("13900000009", "123456");
		assertTrue(LMTool.user.isok());
	}

	@Test
	public void phoneErrors() throws Exception {
		signIn("13800000001", "123456");
		final ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, null);
		// A 10-digit number is rejected on the field before any code is requested.
		fill(modify, "13800000001", "123456", "1390000000");
		click(modify, R.id.modifyphone_getcode);
		assertEquals("请输入正确的手机号码", ((EditText) modify.findViewById(R.id.modifyphone_newPhone)).getError().toString());
		fill(modify, "13800000001", "123456", "13900000009");
		((EditText) modify.findViewById(R.id.modifyphone_code)).setText("0000");
		click(modify, R.id.button_red);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(modify.isFinishing());
		assertEquals("13800000001", LMTool.user.getUserPhone());
	}

	@Test
	public void coachApplication() throws Exception {
		signIn("u2", "123456");
		final JiaoLianShenQingActivity apply = open(JiaoLianShenQingActivity.class, null);
		clickRow(apply, R.id.jiaolianshenqing_lin, "基本资料", BianJiZiLiaoActivity.class);
		clickRow(apply, R.id.jiaolianshenqing_lin, "身份认证", Activity_identityauthentication.class);
		clickRow(apply, R.id.jiaolianshenqing_lin, "专业认证", Activity_Professionalcertification.class);
		clickRow(apply, R.id.jiaolianshenqing_lin, "支付绑定", ShouKuanZhangHuActivity.class);
		assertEquals("提交申请", text(apply, R.id.button_red));
		click(apply, R.id.button_red);
		waitFor(() -> apply.isFinishing());
		// Submitting the application leaves the user with status 3.
		assertEquals(3, LMTool.user.getStatus());
	}

	@Test
	public void identityPhotoFromCameraAndAlbumIsUploaded() throws Exception {
		signIn("13800000001", "123456");
		final Activity_identityauthentication iden = open(Activity_identityauthentication.class, null);
		// Submitting with no photo only shows a toast.
		click(iden, R.id.textView_title_right);
		assertEquals("请添加身份证", ShadowToast.getTextOfLatestToast());
		// camera: request 1, the photo written where the app asked
		click(iden, R.id.imageView_idecer);
		ShadowActivity.IntentForResult camera = sheet(iden, "拍照");
		assertEquals(1, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent must point EXTRA_OUTPUT at this file, and the test writes a PNG there
		// before returning the result.
		File photo = new File(Environment.getExternalStorageDirectory() + Photos.picloc + Photos.picname);
		assertEquals(Uri.fromFile(photo), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		FileOutputStream out = new FileOutputStream(photo);
		out.write(png("front"));
		out.close();
		// The screen then decodes the file into the preview, shows the preview and hides the add
		// button.
		shadowOf(iden).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ImageView image = (ImageView) iden.findViewById(R.id.imageView_idecer_image);
		assertTrue(image.isShown());
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, iden.findViewById(R.id.imageView_idecer).getVisibility());
		// album: request 2, the picked image's Uri comes back
		click(iden, R.id.imageView_idecer_image);
		ShadowActivity.IntentForResult album = sheet(iden, "相册");
		assertEquals(2, album.requestCode);
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		byte[] back = png("back");
		// The shadow content resolver serves these bytes for the picked Uri.
		shadowOf(iden.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(back));
		shadowOf(iden).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		click(iden, R.id.textView_title_right);
		waitFor(() -> iden.findViewById(R.id.line_idecer_one).isShown());
		// The server must hold exactly the album bytes, so the later album pick replaced the
		// camera photo for user u1.
		assertArrayEquals(back, server.idCard("u1"));
		assertFalse(iden.findViewById(R.id.rela_idecer_four).isShown());
		// opens in the submitted state next time
		Activity_identityauthentication again = open(Activity_identityauthentication.class, null);
		assertTrue(again.findViewById(R.id.line_idecer_one).isShown());
		assertEquals("已提交上传，是否再次提交？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lm_alert_msg)).getText().toString());
	}

	// ---- helpers ----

	static WithdrawalsActivity withdrawals() {
		Public_mode p = new Public_mode();
		// context, context1 and context2 carry the balance, card number and bank name into
		// WithdrawalsActivity.
		p.context = "500.50";
		p.context1 = "6222000011113456";
		p.context2 = "工商银行";
		return open(WithdrawalsActivity.class, p);
	}

	static void fill(Activity a, String oldPhone, String password, String newPhone) {
		((EditText) a.findViewById(R.id.modifyphone_oldPhone)).setText(oldPhone);
		((EditText) a.findViewById(R.id.modifyphone_password)).setText(password);
		((EditText) a.findViewById(R.id.modifyphone_newPhone)).setText(newPhone);
	}

	/** The titles of the rows ViewAdd put in the list. */
	static List<String> titles(Activity a, int list) {
		// Children without the title id, such as ViewAdd spacers and dividers, are skipped.
		List<String> titles = new ArrayList<String>();
		ViewGroup group = (ViewGroup) a.findViewById(list);
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView title = (TextView) group.getChildAt(i).findViewById(R.id.view_add_row_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/** Clicks the row and checks that it started cls; returns the intent. */
	static Intent clickRow(Activity a, int list, String title, Class<?> cls) {
		// Fails unless the click started exactly cls, and returns its intent so extras can be
		// checked.
		ViewGroup group = (ViewGroup) a.findViewById(list);
		group.getChildAt(indexOfRow(group, title)).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static int indexOfRow(ViewGroup group, String title) {
		// There is no end condition. A missing title ends with a NullPointerException once
		// getChildAt runs past the last child and returns null.
		for (int i = 0; ; i++) {
			TextView t = (TextView) group.getChildAt(i).findViewById(R.id.view_add_row_title);
			if (t != null && title.equals(t.getText().toString())) {
				return i;
			}
		}
	}

	/** Starts the activity that a started as Android would. */
	static <T extends Activity> T next(Activity a, Class<T> cls) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from the captured intent, so the new activity sees the same extras.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the item of the open action sheet; returns what it started for a result. */
	static ShadowActivity.IntentForResult sheet(Activity a, String item) {
		// Clicks every item whose text matches. The result is null if nothing was started for a
		// result.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lm_sheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** A PNG as the server stand-in serves it. */
	static byte[] png(String name) throws Exception {
		// The base URL comes from the jlsx.server system property, and the loop reads until read
		// returns 0 or -1.
		InputStream in = new URL(System.getProperty("jlsx.server") + "img/" + name + ".png").openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}

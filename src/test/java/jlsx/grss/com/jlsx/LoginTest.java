/*
 * Checks sign-in through Activity_Login against the stub server. A correct password fills
 * LMTool.user, stores exactly one User row through FinalDb and loads three friends. A wrong
 * password keeps the screen open and stores no user.
 */
package jlsx.grss.com.jlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import lmtools.LMApplication;
import lmtools.LMTool;

import mode.User;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	@Test
	public void signInStoresTheUserAndTheNextStartGivesItBack() throws Exception {
		signIn("13800000001", "123456");
		assertTrue(LMTool.user.isok());
		assertEquals("token-coach", LMTool.user.getToken());
		List<User> stored = FinalDb.create(RuntimeEnvironment.getApplication()).findAll(User.class);
		assertEquals(1, stored.size());
		assertEquals("token-coach", stored.get(0).getToken());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LMApplication.friends.size() == 3;
			}
		});

		// the next start
		LMTool.user = null;
		LMApplication.friends.clear();
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(LMTool.user.isok());
		assertEquals("13800000001", LMTool.user.getUserPhone());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LMApplication.friends.size() == 3;
			}
		});
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStoresNoUser() throws Exception {
		Activity_Login login = open(Activity_Login.class, null);
		((android.widget.EditText) login.findViewById(com.grss.jlsx.R.id.login_phone)).setText("13800000001");
		((android.widget.EditText) login.findViewById(com.grss.jlsx.R.id.login_password)).setText("654321");
		click(login, com.grss.jlsx.R.id.login_button);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// The toast shows the server's message text unchanged.
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(LMTool.user.isok());
		assertTrue(FinalDb.create(login).findAll(User.class).isEmpty());
	}
}

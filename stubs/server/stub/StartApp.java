/*
 * The start, not a test (surefire's default includes leave it out): starts the stub server as the
 * app's proxy, launches LoadActivity under Robolectric, waits out the splash until
 * SearchKuaiDiActivity opens, prints the texts of that screen's visible views
 * (and of the dialogs shown over it), and exits.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.android.kuaidi.LoadActivity;
import com.sy.android.kuaidi.SearchKuaiDiActivity;
import com.sy.android.kuaidi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		server.useAsProxy();
		try {
			Robolectric.buildActivity(LoadActivity.class).setup();
			// LoadActivity's Timer runs on its own thread and posts to the main looper.
			Intent next = TestSupport.awaitStarted(RuntimeEnvironment.getApplication(), SearchKuaiDiActivity.class);
			Activity search = Robolectric.buildActivity(SearchKuaiDiActivity.class, next).setup().get();
			for (int i = 0; i < 10; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("== " + search.getClass().getSimpleName());
			print(search.getWindow().getDecorView());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					System.out.println("== dialog");
					print(dialog.getWindow().getDecorView());
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String id = view.getId() > 0x01000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println(view.getClass().getSimpleName() + " " + id + ": "
					+ (text.getText().length() > 0 ? text.getText() : "(hint: " + text.getHint() + ")"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

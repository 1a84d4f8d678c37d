// The example host: does the APICloud engine's part, under Robolectric, and no more. It opens a window
// holding a UZWebView, starts both EasDelegates, loads Alibc, ThbShare and UzBarChar on the web view,
// and runs each line of -Dcalls as a script call, printing every callback:
//   Module.method {json}   calls jsmethod_method with those parameters (# starts a comment)
//   tap X Y                touches the window at X,Y (px)
//   ok                     presses OK on the dialog showing
// mvn -q test -Dtest=ModuleHost -Dcalls=FILE [-Dconfig=CONFIG.xml] [-Dscreenshot=OUT.png]
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garleto.alibc.Alibc;
import com.garleto.share.ThbShare;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.WidgetInfo;
import com.uzmap.pkg.uzmodules.uzBarchar.UzBarChar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes root.draw produce real pixels, which the screenshot step relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleHost {

	private Activity activity;
	/**
	 * Count of toasts already reported; report prints only the latest text when the count grows,
	 * so two toasts in one step print just the last one.
	 */
	private int toasts;
	/**
	 * Last AlertDialog reported; the "ok" command presses its positive button, so "ok" needs an
	 * earlier step to have shown a dialog, or this is still null.
	 */
	private AlertDialog dialog;

	@Test
	public void run() throws Exception {
		// setup() takes the activity through create, start and resume, so its window and decor
		// view exist before views are added.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		File config = new File(System.getProperty("config", "example/widget/config.xml"));
		UZWebView webView = new UZWebView(activity, new WidgetInfo(config, activity.getFilesDir()));
		RelativeLayout window = new RelativeLayout(activity);
		window.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(window);

		AppInfo info = new AppInfo();
		ApplicationDelegate[] delegates = { new com.garleto.alibc.EasDelegate(), new com.garleto.share.EasDelegate() };
		// Each delegate gets the application-create and activity-resume callbacks, in that order,
		// before any module is constructed or called.
		for (ApplicationDelegate delegate : delegates) {
			delegate.onApplicationCreate(activity.getApplication(), info);
			delegate.onActivityResume(activity, info);
		}
		Map<String, UZModule> modules = new HashMap<String, UZModule>();
		for (UZModule module : new UZModule[] { new Alibc(webView), new ThbShare(webView), new UzBarChar(webView) }) {
			// Keyed by simple class name, so in "Alibc.init {}" the part before the dot picks the
			// module; an unknown name gives a null module and the call throws, ending the run.
			modules.put(module.getClass().getSimpleName(), module);
		}

		// There is no default for -Dcalls; without it the path is null and new File throws
		// NullPointerException.
		for (String line : Files.readAllLines(new File(System.getProperty("calls")).toPath())) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// Threads alive before this step, so settle waits only on threads the step itself
			// started.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			// At most two pieces, so spaces inside the JSON survive: "ThbShare.share {"a": 1}"
			// gives "ThbShare.share" and "{"a": 1}".
			String[] words = line.split("\\s+", 2);
			if (words[0].equals("tap")) {
				String[] xy = words[1].split("\\s+");
				touch(MotionEvent.ACTION_DOWN, xy);
				touch(MotionEvent.ACTION_UP, xy);
			} else if (words[0].equals("ok")) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			} else {
				// A call line with no JSON passes an empty object.
				call(modules, words[0], words.length > 1 ? words[1] : "{}");
			}
			// Settling first lets callbacks posted to the main looper or run on new threads finish
			// before report looks for toasts, dialogs and started activities.
			settle(before);
			report();
		}

		String screenshot = System.getProperty("screenshot");
		if (screenshot != null) {
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(screenshot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + screenshot);
		}

		// onClean is looked up on UZModule itself and made accessible so it can be invoked even if
		// not public; modules are cleaned before the delegates get onActivityFinish.
		Method onClean = UZModule.class.getDeclaredMethod("onClean");
		onClean.setAccessible(true);
		for (UZModule module : modules.values()) {
			onClean.invoke(module);
		}
		for (ApplicationDelegate delegate : delegates) {
			delegate.onActivityFinish(activity, info);
		}
	}

	private void call(Map<String, UZModule> modules, final String name, String json) throws Exception {
		// "Alibc.init" gives "Alibc" and "init", which selects jsmethod_init(UZModuleContext); a
		// name without a dot has no second element and throws ArrayIndexOutOfBoundsException.
		String[] target = name.split("\\.", 2);
		UZModule module = modules.get(target[0]);
		// Malformed JSON makes the JSONObject constructor throw JSONException, which ends the run;
		// both callbacks ignore the delete flag and only print.
		UZModuleContext context = new UZModuleContext(new JSONObject(json)) {
			@Override
			public void success(JSONObject ret, boolean delete) {
				System.out.println(name + " success " + ret);
			}

			@Override
			public void error(JSONObject ret, JSONObject err, boolean delete) {
				System.out.println(name + " error " + ret + " " + err);
			}
		};
		try {
			module.getClass().getMethod("jsmethod_" + target[1], UZModuleContext.class).invoke(module, context);
		} catch (InvocationTargetException e) {
			System.out.println(name + " threw " + e.getCause());
		}
	}

	private void touch(int action, String[] xy) {
		// Down time and event time are both now, with meta state 0; coordinates are window pixels,
		// parsed from the two words after "tap".
		long now = SystemClock.uptimeMillis();
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
	}

	/** Runs the main looper until idle, and waits, bounded, for the threads the call started. */
	private void settle(Set<Thread> before) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// Each new thread is joined for at most 5000 ms, so a thread that never ends delays the
		// step by that much; the second idle runs what those threads posted to the main looper.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(5000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the call showed: toasts, dialogs and the activities it started. */
	private void report() {
		// getShownToasts counts every toast since the start, hence the comparison with the running
		// count.
		int shown = shadowOf(activity.getApplication()).getShownToasts().size();
		if (shown > toasts) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			toasts = shown;
		}
		// Compared by identity so the same dialog is not reported twice; a latest dialog that is
		// not an AlertDialog is not printed.
		if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog) {
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			System.out.println("  dialog: " + shadowOf(dialog).getMessage());
		}
		// getNextStartedActivity removes each intent it returns, so every started activity is
		// printed once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  started: " + describe(intent));
		}
	}

	/**
	 * Follows EXTRA_INTENT nesting recursively, so a chooser wrapping a share intent prints as
	 * outer intent and extras, then "->" and the inner one.
	 */
	private static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent + " " + intent.getExtras() + (inner == null ? "" : " -> " + describe(inner));
	}
}

package com.galmenex.tbk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.WidgetInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Does the host's part for a module test: a window holding a web view of a widget, and calls that record their answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	protected Activity activity;
	protected RelativeLayout window;
	protected UZWebView webView;
	protected final List<String> answers = new ArrayList<String>();

	@Before
	public void openWindow() throws Exception {
		// setup() takes the activity through create, start and resume, so setContentView has a
		// live window to fill.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		window = new RelativeLayout(activity);
		activity.setContentView(window);
		// Every test begins with a web view whose config carries no share settings. Tests that
		// need keys build another one with webView(String).
		webView = webView("");
	}

	/** A web view in the window, showing a widget whose config.xml has these share settings. */
	protected UZWebView webView(String shareParams) throws Exception {
		// Each call overwrites the same config.xml before the UZWebView is built, so every new web
		// view reads only the settings passed to it.
		File config = new File(activity.getFilesDir(), "widget/config.xml");
		config.getParentFile().mkdirs();
		String xml = "<widget><feature name='share'>" + shareParams + "</feature></widget>";
		Files.write(config.toPath(), xml.getBytes("UTF-8"));
		UZWebView view = new UZWebView(activity, new WidgetInfo(config, activity.getFilesDir()));
		window.addView(view);
		return view;
	}

	protected UZModuleContext call(String json) throws Exception {
		// Answers are recorded as text: "success " plus ret, or "error " plus ret, a space and
		// err. A null ret prints as "null".
		return new UZModuleContext(new JSONObject(json)) {
			@Override
			public void success(JSONObject ret, boolean delete) {
				answers.add("success " + ret);
			}

			@Override
			public void error(JSONObject ret, JSONObject err, boolean delete) {
				answers.add("error " + ret + " " + err);
			}
		};
	}

	/** The last answer, once the main looper has run what was posted to it. */
	protected String answer() {
		// Answers posted to the main looper only appear after idle() runs them. Returns null when
		// nothing has answered yet.
		shadowOf(Looper.getMainLooper()).idle();
		return answers.isEmpty() ? null : answers.get(answers.size() - 1);
	}
}

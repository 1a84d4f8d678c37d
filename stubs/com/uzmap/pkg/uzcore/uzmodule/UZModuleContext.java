// Stand-in for the APICloud engine: one script call, its JSON parameters and its way back to the script.
// The engine hands the answer to the script's callback; a host overrides success and error to get it.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

	private final JSONObject params;

	public UZModuleContext(JSONObject params) {
		this.params = params;
	}

	public String optString(String name) {
		return params.optString(name);
	}

	public String optString(String name, String fallback) {
		return params.optString(name, fallback);
	}

	public int optInt(String name) {
		return params.optInt(name);
	}

	public int optInt(String name, int fallback) {
		return params.optInt(name, fallback);
	}

	public boolean optBoolean(String name) {
		return params.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return params.optBoolean(name, fallback);
	}

	public JSONObject optJSONObject(String name) {
		return params.optJSONObject(name);
	}

	public JSONArray optJSONArray(String name) {
		return params.optJSONArray(name);
	}

	public boolean isNull(String name) {
		return params.isNull(name);
	}

	/** Answers the script; delete ends the call, else it may answer again. */
	public void success(JSONObject ret, boolean delete) {
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
	}
}

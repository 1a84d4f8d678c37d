// Stand-in for the APICloud engine: what the engine tells an application delegate of the app.
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}

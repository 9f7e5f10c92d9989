// Stand-in for the app store's details page (http://play.google.com/store/apps/details?id=<package>), which
// com.zalritec.updatechecker.UpdateChecker reads for the store's current version of the app; for tests and the
// start command. The versions are the "store" table (package -> version) of data/store.json.
package standin;

import org.json.JSONObject;

final class StoreApi {

	static final String PATH = "/store/apps/details";

	/** The page of the package named by "id", showing its version as itemprop="softwareVersion"; null when unknown. */
	static String page(Data d, Req r) {
		JSONObject app = d.row("store", "package", r.get("id"));
		if (app == null)
			return null;
		return "<html><body><h1>" + app.optString("package") + "</h1>\n<div itemprop=\"softwareVersion\"> "
				+ app.optString("version") + " </div>\n</body></html>\n";
	}
}

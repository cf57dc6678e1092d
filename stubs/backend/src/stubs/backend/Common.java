// Stand-in for the app's backend server: the "Common" area (app settings).
package stubs.backend;

/** POST /Common/GetSetting -> SettingResponse, Data from data/setting.json. */
final class Common {
    private Common() {
    }

    static void register(BackendServer server) {
        server.route("/Common/GetSetting", r -> Api.ok(r.store().seed("setting.json")));
    }
}

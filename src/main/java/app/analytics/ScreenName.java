/*
 * Pairs each screen constant with the display label that FirebaseTracker sends as the screen_name
 * parameter of a screen_view event, so changing a label changes the value reported for that
 * screen.
 */
package app.analytics;

public enum ScreenName {

    Bookmark("お気に入り画面"),
    Home("ホーム画面"),
    Login("ログイン画面"),
    Auth("追加認証画面"),
    Member("会員証画面"),
    MemberRegistration("会員登録画面"),
    ConfirmMemberRegistration("会員登録確認画面"),
    Messages("お知らせ一覧画面"),
    Shops("店舗一覧画面"),
    Regulation("利用規約画面"),
    Faq("FAQ画面"),
    WebView("Webビュー"),
    Splash("スプラッシュ画面");

    private final String screenName;

    public final String getScreenName() {
        return this.screenName;
    }

    ScreenName(String screenName) {
        this.screenName = screenName;
    }
}

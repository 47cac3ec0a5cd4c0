/*
 * Robolectric tests that start from the activity the manifest marks as launcher, the home screen
 * with the drawer and consult form. A ConsultServer on a port the OS picks receives the form
 * posts; its port goes into zsgsbl.port before any test runs, since PFURL1 is fixed once CallUrls
 * is initialized. Helpers fill the form, pick drawer items and pop the next started activity.
 * Replies from HTTP threads are awaited by sleeping and then draining the main looper.
 */
package com.example.zsgsbl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.example.zsgsbl.main.home.activity.AboutActivity;
import com.example.zsgsbl.main.home.fragment.HomeFragment;
import com.example.zsgsbl.util.RecyclerViewUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ConsultServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Kept for the whole class, so submitted holds forms across tests; each test uses mobiles that
     * no other test submits.
     */
    private static ConsultServer server;
    private Activity home;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; the real one is read back from the bound address.
        server = new ConsultServer(0);
        System.setProperty("zsgsbl.port", "" + server.server.getAddress().getPort());
    }

    @Before
    public void launch() throws Exception {
        // The launcher activity is looked up rather than named, so the tests follow whatever the
        // manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.zsgsbl");
        home = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Pops the next started activity, so each call consumes one; it gives null when none is
     * pending.
     */
    private static Class<?> started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private void select(int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private void tapHeader() {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
    }

    /**
     * Opens the logout dialog from the drawer, clicks the given button and runs queued main-thread
     * work so its effects land before the asserts.
     */
    private void logout(int button) {
        select(R.id.nav_tc);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, draining the main looper each round so the
     * Handler message from the HTTP thread is delivered; the last answer is returned even if it is
     * still null.
     */
    private static <T> T await(Supplier<T> answer) throws InterruptedException {
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return answer.get();
    }

    /**
     * Fills the consult form, always with the same note, and taps the submit view.
     */
    private void send(String name, String phone) {
        view(home, R.id.et_name).setText(name);
        view(home, R.id.et_phone).setText(phone);
        view(home, R.id.et_beizhu).setText("想了解");
        home.findViewById(R.id.tv_mfzx).performClick();
    }

    @Test
    public void start() {
        assertEquals("首页", view(home, R.id.toolbar_title).getText().toString());
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(home.findViewById(R.id.tv_mfzx).isShown());
    }

    @Test
    public void drawerOpensAndHeaderOffersLogin() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's last child is taken to be the navigation button that opens the drawer.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 20; frame++) { // Robolectric draws no frames
            // Twenty 50 ms steps advance one second of clock, and computeScroll moves the drawer's
            // settle animation on each step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("立即登录", view(home, R.id.tv_name).getText().toString());
        tapHeader();
        assertEquals(LoginActivity.class, started(home));
    }

    @Test
    public void aboutAndVersion() {
        // Both the about icon and the drawer item are expected to open AboutActivity, hence two
        // started checks.
        home.findViewById(R.id.iv_about).performClick();
        select(R.id.nav_gywm);
        assertEquals(AboutActivity.class, started(home));
        assertEquals(AboutActivity.class, started(home));
        select(R.id.nav_dqbb);
        assertEquals("当前版本1.0.1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksAndOnlyConfirmLogsOut() {
        // Cancel must leave everything as it was: dialog closed, activity alive and nothing
        // started.
        logout(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出当前账户？", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing() || home.isFinishing() || started(home) != null);

        logout(AlertDialog.BUTTON_POSITIVE);
        // Confirming is expected to store an empty phone rather than remove the key, and to set
        // first in basicFragment to the string false.
        assertEquals("", home.getSharedPreferences("data", 0).getString("phone", null));
        assertEquals("false", home.getSharedPreferences("basicFragment", 0).getString("first", ""));
        assertEquals(LoginActivity.class, started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void consultationIsSentOnceThenRefused() throws Exception {
        send("张三", "13912345678");
        // The first submit of a mobile gets code 200 and a dialog, which arrives only after the
        // background reply, hence await.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        // Gson keeps the order in which the server parsed the keys, so this also checks the order
        // in which the app writes its fields and the fixed bagName and channel.
        assertEquals("{\"bagName\":\"zsgsbl\",\"channel\":\"android\",\"mobile\":\"13912345678\",\"name\":\"张三\","
                + "\"remark\":\"想了解\"}", server.submitted.get("13912345678").toString());
        // Two seconds of clock later the dialog is expected to have closed by itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());

        // The same mobile again gets code 400, and its msg is expected as a toast.
        send("张三", "13912345678");
        assertEquals("该手机号已提交过咨询", await(ShadowToast::getTextOfLatestToast));

        // A second home is destroyed while its post is still in flight; the late reply must then
        // be handled without throwing.
        var left = Robolectric.buildActivity(MainActivity.class).setup();
        home = left.get();
        send("王五", "13912345670");
        left.destroy(); // before the answer
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void formChecksStopAtTheFirstFailure() throws Exception {
        // Triples of name, phone and expected toast: an empty name with a valid phone, then an
        // empty phone, then a number starting 120.
        String[] cases = {"", "13700000001", "姓名不能为空!", "李四", "", "电话不能为空!", "李四", "12012345678", "电话格式不正确!"};
        for (int i = 0; i < cases.length; i += 3) {
            send(cases[i], cases[i + 1]);
            assertEquals(cases[i + 2], ShadowToast.getTextOfLatestToast());
        }
        // Gives any post that was wrongly started time to reach the server before checking that
        // none did.
        Thread.sleep(300);
        assertFalse(server.submitted.containsKey("13700000001") || server.submitted.containsKey("12012345678"));
        // Ten digits and the 154 prefix are both expected to be rejected.
        assertFalse(HomeFragment.isMobileNO("1381234567") || HomeFragment.isMobileNO("15412345678"));
    }

    @Test
    public void loginShowsThePhoneOnOneHome() {
        tapHeader();
        // Builds the login screen from the intent that the header tap started.
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        view(login, R.id.et_phone).setText("13812345678");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());

        view(login, R.id.et_code).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class, shadowOf(back).getIntentClass());
        // Masking checks CLEAR_TOP alone; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(login.isFinishing());
        home = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("13812345678", view(home, R.id.tv_name).getText().toString());
        // Once a phone is stored, the header no longer opens login.
        tapHeader();
        assertNull(started(home));
    }

    @Test
    public void getCodeCountsDown() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = view(login, R.id.tv_get_code);
        view(login, R.id.et_phone).setText("13812345678");
        getCode.performClick();
        // The timer starts at 60000 ms and ticks every 1000 ms, so one second in the remaining
        // time reads 59.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spanned shown = (Spanned) getCode.getText();
        assertEquals("重发59s", shown.toString());
        assertEquals(Color.WHITE, shown.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor());
        assertFalse(getCode.isClickable());
        // Sixty more seconds passes the 60000 ms end, so the link must be reset by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void listStyleIsShared() {
        // This LRecyclerView keeps each setter's arguments in public fields, which the asserts
        // read back.
        LRecyclerView list = new LRecyclerView(home, null);
        RecyclerViewUtil.setStyle(list);
        assertEquals(R.drawable.ic_pulltorefresh_arrow, list.arrowImageId);
        assertEquals(R.color.colorPrimary, list.footerViewColors[0]);
        // Index 2 is the third hint, the one passed for no network.
        assertEquals("网络不给力啊，点击再试一次吧", list.footerViewHints[2]);
    }
}

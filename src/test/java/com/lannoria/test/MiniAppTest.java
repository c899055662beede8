/*
 * Drives the mini program channel by name through ThirdSdkReflect and checks two things: what its
 * callback reports, and what the WeChat Open SDK asks of a fake WeChat install. installWeChat
 * registers WeChatProvider and a package signed with WECHAT_CERT, and it must run before a start
 * for the launch to go ahead. Each query the SDK makes lands in the static sQueries, which is
 * cleared before every test. Each callback lands in mResults. The server form waits on the main
 * looper for jump info from the server, while the given form reads its result as soon as invoke
 * returns.
 */
package com.lannoria.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.PackageInfo;

import com.lannoria.gamelib.utils.ThirdSdkReflect;
import com.lannoria.miniapp.ThirdPartySdk;
import com.lannoria.platform.ZGBaseConfigHelper;
import com.lannoria.plugin.sdk.IPluginCallback;
import com.lannoria.zgsdk.ZGErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the mini program plugin through ThirdSdkReflect, with the real WeChat Open SDK. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest extends SdkTestSupport {

    /** WeChat's public signing certificate, which the real Open SDK checks before it sends. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30"
            + "0906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f67792853"
            + "68656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e6365"
            + "6e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813"
            + "094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d"
            + "69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e6365"
            + "6e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86d"
            + "af56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abe"
            + "b68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8"
            + "b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89"
            + "d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Holds one entry per callback in arrival order. JUnit builds a fresh instance for each test,
     * so it starts empty in every test.
     */
    private final List<String> mResults = new ArrayList<>();

    /**
     * Flattens each outcome to "<code> <data>", for example "SUCCEED {"ret":1,...}", so that tests
     * can compare whole strings.
     */
    private final IPluginCallback mCallback = new IPluginCallback() {
        @Override
        public void onFinished(ZGErrorCode errorCode, String data) {
            mResults.add(errorCode + " " + data);
        }
    };

    /** The requests the WeChat Open SDK sends to WeChat through its content provider. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric rather than by the test.
         * Each entry is the last path segment followed by the query arguments, for example
         * "launchWXMiniprogram [wx_fake_app_id, gh_shop, pages/shop, 2, ]".
         */
        static final List<String> sQueries = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            sQueries.add(uri.getLastPathSegment() + " " + Arrays.toString(args));
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Makes WeChat look installed: the provider answers under the authority the SDK queries, and
     * the package carries the certificate the SDK checks. Without this call a start reports
     * "未安装微信" with ret 0 instead of launching.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * In the server form only a context and a callback are passed, so the page, id and version
     * come from the server's jump info. The given form passes the page path, the version string
     * and the id in that order, and the id shows up second in the launch query.
     */
    private static final Class<?>[] SERVER_FORM = {Context.class, IPluginCallback.class};
    private static final Class<?>[] GIVEN_FORM = {Context.class, String.class, String.class, String.class,
            IPluginCallback.class};

    /**
     * The query list is static and would otherwise carry launches from earlier tests into this
     * one's assertions.
     */
    @Before
    public void clearQueries() {
        WeChatProvider.sQueries.clear();
    }

    /**
     * Uses the channel name "miniapp", while the given form uses "mini_app"; both resolve to the
     * same class. The wait is needed because the result only arrives on the main looper after the
     * jump-info request answers.
     */
    private void startWithServerInfo() throws Exception {
        ThirdSdkReflect.invoke("miniapp", "startMiniApp", SERVER_FORM,
                new Object[]{RuntimeEnvironment.getApplication(), mCallback});
        waitFor(() -> !mResults.isEmpty());
    }

    /**
     * Reads the last result without waiting, so this form must have called back before invoke
     * returns. With no result yet, get(-1) throws IndexOutOfBoundsException.
     */
    private String startWithGivenInfo(String ver) {
        ThirdSdkReflect.invoke("mini_app", "startMiniApp", GIVEN_FORM,
                new Object[]{RuntimeEnvironment.getApplication(), "pages/shop", ver, "gh_shop", mCallback});
        return mResults.get(mResults.size() - 1);
    }

    @Test
    public void startMiniAppThroughReflectLaunchesWeChat() throws Exception {
        installWeChat();
        startWithServerInfo();
        assertEquals("[SUCCEED {\"ret\":1,\"extraData\":\"拉起小程序\"}]", mResults.toString());
        assertEquals("[launchWXMiniprogram [wx_fake_app_id, gh_demo_miniapp, pages/index?from=game, 1, ]]",
                WeChatProvider.sQueries.toString());
    }

    @Test
    public void givenInfoFormMapsVersion() {
        installWeChat();
        // The version string is mapped to a number in the launch query: "dev" gives 2 and "beta"
        // gives 0, as the two queries below show in order.
        assertEquals("SUCCEED {\"ret\":1,\"extraData\":\"拉起小程序\"}", startWithGivenInfo("dev"));
        startWithGivenInfo("beta");
        assertEquals("[launchWXMiniprogram [wx_fake_app_id, gh_shop, pages/shop, 2, ], "
                + "launchWXMiniprogram [wx_fake_app_id, gh_shop, pages/shop, 0, ]]", WeChatProvider.sQueries.toString());
    }

    @Test
    public void failuresReportRetZero() throws Exception {
        // Failures still come back as SUCCEED; the failure shows as ret 0 and a message inside the
        // data.
        assertEquals("SUCCEED {\"ret\":0,\"extraData\":\"未安装微信\"}", startWithGivenInfo("dev"));
        installWeChat();

        // Clearing the config helper's context and the WeChat channel's singleton leaves the
        // channel unable to start, which yields the "微信初始化失败" result. The context is put back
        // afterwards so that the rest of this test has one.
        Field context = ZGBaseConfigHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(ZGBaseConfigHelper.getInstance(), null);
        Field wx = com.lannoria.txwx.ThirdPartySdk.class.getDeclaredField("sInstance");
        wx.setAccessible(true);
        wx.set(null, null);
        assertEquals("SUCCEED {\"ret\":0,\"extraData\":\"微信初始化失败\"}", startWithGivenInfo("dev"));
        ZGBaseConfigHelper.getInstance().setContext(RuntimeEnvironment.getApplication());

        // Without this clear, startWithServerInfo would stop waiting at once, because earlier
        // results already make mResults non-empty.
        mResults.clear();
        setHost("127.0.0.1:1");
        startWithServerInfo();
        assertTrue(mResults.get(0).startsWith("SUCCEED {\"ret\":0,\"extraData\":\"network error"));
        // A network failure ends the start before any launch query reaches WeChat.
        assertTrue(WeChatProvider.sQueries.isEmpty());
    }

    @Test
    public void reflectFindsChannelClassByName() {
        // Channel lookup accepts more than one spelling of the same name: "mini_app" and "MiniApp"
        // both find the mini program class. Unknown channels and unknown methods give null rather
        // than an exception.
        assertSame(ThirdPartySdk.class, ThirdSdkReflect.getSDKClass("mini_app"));
        assertSame(ThirdPartySdk.class, ThirdSdkReflect.getSDKClass("MiniApp"));
        assertNull(ThirdSdkReflect.getSDKClass("nochannel"));
        assertNull(ThirdSdkReflect.invoke("nochannel", "startMiniApp"));
        assertNull(ThirdSdkReflect.invoke("miniapp", "noSuchMethod"));
        // With null types and arguments, invoke1 calls the no-argument getMsgApi and returns the
        // same object as a direct call on the channel's instance.
        assertSame(com.lannoria.txwx.ThirdPartySdk.getInstance("TX_WX").getMsgApi(),
                ThirdSdkReflect.invoke1("txwx", "getMsgApi", null, null));
        assertNull(ThirdSdkReflect.reflect("txwx", "noSuchMethod", null, null));
    }
}

/*
 * Robolectric tests driving ZGAdSdk as the game would: checking ad state, showing and removing
 * banners, interstitials and videos, and mapping plugin event codes to caller and report codes.
 * Two callbacks collect answers: mCallBack sends JSON events (their adEventCode) to mEvents and
 * plain answers ("result adType message") to mAnswers, while mPluginCallBack records each raw
 * plugin code in both lists. AdUtils.remainTime is reset before each test because a "no ad" answer
 * holds later asks. Most tests start the game through startGameWithAds; others build a bare
 * Activity and set things up themselves.
 */
package com.lannoria.test;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannoria.mimo.AdSdk;
import com.lannoria.mimo.JinShanVideo;
import com.lannoria.mimo.MimoVideo;
import com.lannoria.mimo.R;
import com.lannoria.platform.ZGSDKForLannoRia;
import com.lannoria.plugin.zgads.AdCustomView;
import com.lannoria.plugin.zgads.AdUtils;
import com.lannoria.plugin.zgads.AdsDispatcher;
import com.lannoria.plugin.zgads.IAdCallBack;
import com.lannoria.plugin.zgads.IAdPluginCallBack;
import com.lannoria.plugin.zgads.ZGAdSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 to 11: ZGAdSdk as the game calls it, with the SDK started by GameApp and GameSDKJava. */
@RunWith(RobolectricTestRunner.class)
public class AdTest extends SdkTestSupport {

    /**
     * JUnit makes a new test object for each test, so this instance and the lists below start
     * empty every time.
     */
    private final ZGAdSdk mAds = new ZGAdSdk();
    /** "result adType message" for a String answer, else the event's adEventCode */
    private final List<String> mAnswers = new ArrayList<>();
    /**
     * Event codes in arrival order from either callback; tests compare whole lists, so order
     * matters.
     */
    private final List<Integer> mEvents = new ArrayList<>();
    /**
     * Last JSON event seen, read for adsName and serialNum after a display.
     */
    private JSONObject mLastEvent;

    private final IAdCallBack mCallBack = new IAdCallBack() {
        @Override
        public void onFinish(int result, int adType, JSONObject gameExtra, Object data) {
            // JSONObject data marks an ad event; anything else, null included, is an answer to a
            // query or a failure.
            if (data instanceof JSONObject) {
                mLastEvent = (JSONObject) data;
                mEvents.add(mLastEvent.optInt("adEventCode"));
            } else {
                mAnswers.add(result + " " + adType + " " + data);
            }
        }
    };

    /**
     * Handed straight to plugins and dispatchers, bypassing ZGAdSdk, so codes are recorded as the
     * plugin sends them, without mapping.
     */
    private final IAdPluginCallBack mPluginCallBack = new IAdPluginCallBack() {
        @Override
        public void onFinish(int code, String msg, JSONObject extData) {
            mEvents.add(code);
            mAnswers.add(code + " " + msg);
        }
    };

    @Before
    public void clearHold() {
        // remainTime is static, so zero here keeps a hold left by an earlier test's "no ad" answer
        // from refusing this test's asks.
        AdUtils.remainTime = 0;
    }

    private Activity startGameWithAds() throws Exception {
        Activity activity = startGame().get();
        // Waits until the mimo plugin has cached ad types 1, 2 and 4, which GameStartTest names as
        // banner, interstitial and video; displays rely on that cache.
        waitFor(() -> AdSdk.getInstance().getAdsCache().containsAll(Arrays.asList(1, 2, 4)));
        return activity;
    }

    private static JSONObject placement(String id) throws Exception {
        // placementSubId and appExtra reappear in reports, as sub1 and lv3 in the '#'-joined
        // message checked in bannerShowsClicksAndIsRemoved.
        return new JSONObject().put("placementId", id).put("placementSubId", "sub1").put("appExtra", "lv3");
    }

    private static TextView findText(View view, String text) {
        return (TextView) find(view, TextView.class, text);
    }

    /** The first view of that class (with that text, unless null) in the tree. */
    private static View find(View view, Class<?> viewClass, String text) {
        // The text check casts to TextView, so a non-null text works only when viewClass is
        // TextView or a subclass such as Button; the view itself is tested before its children.
        if (viewClass.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in index order and the first hit is returned, so
            // later matches are never seen.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), viewClass, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void checkAdStateAnswersFromServerAndPluginCache() throws Exception {
        Activity activity = startGameWithAds();
        // The two asks may answer in either order, hence the sort; "1 1 null" is result 1 with
        // adType 1 for the banner, "1 4 null" adType 4 for the video.
        mAds.checkAdState(activity, placement("banner_bottom"), mCallBack);
        mAds.checkAdState(activity, placement("video_reward"), mCallBack);
        waitFor(() -> mAnswers.size() == 2);
        Collections.sort(mAnswers);
        assertEquals(Arrays.asList("1 1 null", "1 4 null"), mAnswers);
        // A successful check stores the placement's info under its id plus ZGAdSdk.AD_STATE.
        assertTrue(AdUtils.containsAdInfo("banner_bottom" + ZGAdSdk.AD_STATE));

        // "no ad" holds every ask for a minute, cached placements too
        mAds.checkAdState(activity, placement("nowhere"), mCallBack);
        // Only this answer is waited for; the two asks below are asserted at once, so their
        // answers arrive during the call.
        waitFor(() -> mAnswers.size() == 3);
        assertEquals("2 0 not get ad", mAnswers.get(2));
        mAds.checkAdState(activity, placement("banner_bottom"), mCallBack);
        assertEquals("2 0 服务端无广告，一分钟以后才能再次拉取", mAnswers.get(3));
        // Moving remainTime back 61 seconds puts the hold more than a minute in the past, so the
        // next ask is answered from the cache again.
        AdUtils.remainTime -= 61 * 1000;
        mAds.checkAdState(activity, placement("banner_bottom"), mCallBack);
        assertEquals("1 1 null", mAnswers.get(4));
    }

    @Test
    public void bannerShowsClicksAndIsRemoved() throws Exception {
        Activity activity = startGameWithAds();
        mAds.displayAd(activity, placement("banner_bottom"), mCallBack);
        waitFor(() -> mEvents.contains(1));
        // Exactly 0 then 1 by the time the banner is on screen.
        assertEquals(Arrays.asList(0, 1), mEvents);
        assertEquals("mimo", mLastEvent.getString("adsName"));
        // serialNum identifies this display and is checked again inside the click's report
        // message.
        String serialNum = mLastEvent.getString("serialNum");
        assertTrue(serialNum.startsWith("SN"));
        TextView ad = findText(activity.getWindow().getDecorView(), "AD");
        assertNotNull(ad);

        // A click must give event 4 to the caller, one aggregation end report with adEventCode 4,
        // and one common report 7.
        ad.performClick();
        waitFor(() -> mEvents.contains(4) && reports("ad/aggregation/end", 4, "adEventCode").size() == 1
                && commonReports(7).size() == 1);
        // Report 12 joins fields with '#': 1, placementId, placementSubId, 5 (the ads id
        // AppStartTest maps to mimo), serialNum, a fixed text and appExtra.
        assertEquals("1#banner_bottom#sub1#5#" + serialNum + "#调用广告#lv3",
                commonReports(12).get(0).get("msg").getAsString());

        // Removal answers event 3, takes the view off the window and drops the stored info keyed
        // by the bare placement id.
        mAds.removeAd(activity, placement("banner_bottom"));
        waitFor(() -> mEvents.contains(3));
        assertNull(findText(activity.getWindow().getDecorView(), "AD"));
        assertFalse(AdUtils.containsAdInfo("banner_bottom"));
    }

    @Test
    public void interstitialShowsOverGameAndCloses() throws Exception {
        Activity activity = startGameWithAds();
        mAds.displayAd(activity, placement("interstitial_level"), mCallBack);
        waitFor(() -> mEvents.contains(1));
        // The "X" view is the interstitial's close control; clicking it ends the ad with event 3.
        findText(activity.getWindow().getDecorView(), "X").performClick();
        waitFor(() -> mEvents.contains(3) && reports("ad/aggregation/end", 3, "adEventCode").size() == 1);
        // Exactly 0, 1, 3: closing sends no click event.
        assertEquals(Arrays.asList(0, 1, 3), mEvents);
        assertNull(findText(activity.getWindow().getDecorView(), "AD"));
    }

    @Test
    public void jinShanVideoPlaysToTheEnd() throws Exception {
        Activity activity = startGameWithAds();
        mAds.displayAd(activity, placement("video_reward"), mCallBack);
        // The video plays through with no interaction: 0, 1, 3 reach the caller and the end report
        // carries 3.
        waitFor(() -> mEvents.contains(3) && reports("ad/aggregation/end", 3, "adEventCode").size() == 1);
        assertEquals(Arrays.asList(0, 1, 3), mEvents);
        // Waits until type 4 is back in the cache before the direct init below.
        waitFor(() -> AdSdk.getInstance().getAdsCache().contains(4));

        // the plugin's init answers once, when the SDK's init has succeeded
        JinShanVideo.getInstance().init(activity, new JSONObject().put("mediaId", "ksyun_media_demo"), mPluginCallBack);
        // Nothing is answered during the call; the answer is posted to the main looper, and idling
        // it delivers exactly one, code -8.
        assertTrue(mAnswers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("-8 视频广告初始化完成"), mAnswers);
    }

    @Test
    public void unknownPlatformOrPluginAnswersFailure() throws Exception {
        Activity activity = startGameWithAds();
        // ads id 77 has no plugin in the game's adsplugin setting
        mAds.checkAdState(activity, placement("event_replay"), mCallBack);
        mAds.displayAd(activity, placement("event_replay"), mCallBack);
        waitFor(() -> mAnswers.size() == 2);
        assertEquals(Arrays.asList("2 0 adsName is null", "2 0 adsName is null"), mAnswers);

        mAnswers.clear();
        // A dispatcher for an unknown plugin name answers at once: 6 for display, 19 for remove,
        // each message naming the plugin and the method.
        new AdsDispatcher("nowhere").displayAd(activity, 2, new JSONObject(), mPluginCallBack);
        new AdsDispatcher("nowhere").removeAd(activity, 1, new JSONObject(), mPluginCallBack);
        assertEquals(Arrays.asList("6 nowhere displayAd failed", "19 nowhere removeAd failed"), mAnswers);
    }

    @Test
    public void eventCodesAreMappedForReportAndCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Base info is set here instead of through startGame; adsplugin lists replay as well, so
        // ads id 77 now finds its plugin.
        ZGSDKForLannoRia.setZGSDKBaseInfo(new JSONObject().put("host", SERVER).put("report_host", SERVER)
                .put("adsplugin", "mimo,replay"));
        // Init through the dispatcher sends code 14 to mPluginCallBack, which is why mEvents
        // starts with 14.
        new AdsDispatcher("replay").init(activity, new JSONObject(), mPluginCallBack);
        // The replay interstitial sends these codes back one by one; the caller gets 0 to 6
        // unchanged and 42 as a second 6.
        JSONObject extra = placement("event_replay").put("codes", new JSONArray("[0,1,2,3,4,5,6,42]"));
        mAds.displayAd(activity, extra, mCallBack);
        List<Integer> reported = new ArrayList<>();
        waitFor(() -> {
            reported.clear();
            // Only the total is checked: reports under these eight codes must add up to eight, not
            // which plugin code produced which.
            for (int code : new int[]{-9, 8, 9, 10, 7, 13, 11, 42}) {
                reported.addAll(Collections.nCopies(commonReports(code).size(), code));
            }
            return reported.size() == 8;
        });
        assertEquals(Arrays.asList(14, 0, 1, 2, 3, 4, 5, 6, 6), mEvents);
        // Of the events, only codes 2, 3, 4 and 6 reach the aggregation end report, once each.
        for (int code : new int[]{2, 3, 4, 6}) {
            waitFor(() -> reports("ad/aggregation/end", code, "adEventCode").size() == 1);
        }
    }

    @Test
    public void adAdapterAnswersNotInitialisedAndFinishing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new replay plugin rather than the singleton, so it starts uninitialised.
        com.lannoria.replay.AdSdk plugin = new com.lannoria.replay.AdSdk();
        // Display before init answers 15 with a null message.
        plugin.displayAd(activity, 2, new JSONObject(), mPluginCallBack);
        // privateInit with null info answers 15 with its own message; with an object it runs init,
        // which answers 14.
        plugin.privateInit(activity, null, mPluginCallBack);
        plugin.privateInit(activity, new JSONObject(), mPluginCallBack);
        // After finish, display answers 17; with a null callback the call must not throw and adds
        // nothing, so four answers in all.
        activity.finish();
        plugin.displayAd(activity, 2, new JSONObject(), mPluginCallBack);
        plugin.displayAd(activity, 2, new JSONObject(), null);
        assertEquals(Arrays.asList("15 null", "15 adsInitInfo反射过程中丢失", "14 null",
                "17 activity is null or finish"), mAnswers);
    }

    @Test
    public void adCustomViewPlacesViewAtGameRect() throws Exception {
        // Worked values: both screens use one factor for x and size (2, then 0.8) and top is
        // screen height minus scaled (y + height): 1440 − 300 = 1140 and 768 − 120 = 648, so y
        // counts from the bottom edge; order is width, height, left, top.
        assertArrayEquals(new int[]{400, 200, 200, 1140}, AdUtils.transLandscapeCoordinate(2560, 1440,
                new JSONObject("{\"x\":100,\"y\":50,\"width\":200,\"height\":100}")));
        assertArrayEquals(new int[]{160, 80, 80, 648}, AdUtils.transLandscapeCoordinate(1024, 768,
                new JSONObject("{\"x\":100,\"y\":50,\"width\":200,\"height\":100}")));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject rect = new JSONObject("{\"x\":100,\"y\":50,\"width\":200,\"height\":100}");
        View view = new View(activity);
        AdCustomView customView = new AdCustomView();
        // The view is checked only after idling the main looper, where the add is carried out.
        customView.addView(activity, view, rect);
        shadowOf(Looper.getMainLooper()).idle();
        // The view sits in a holder added straight to the decor view; the holder's FrameLayout
        // params carry the size and margins.
        ViewGroup holder = (ViewGroup) view.getParent();
        assertSame(activity.getWindow().getDecorView(), holder.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
        int[] screen = AdUtils.getScreenWH(activity);
        int[] expected = AdUtils.transLandscapeCoordinate(screen[0], screen[1], rect);
        assertArrayEquals(expected, new int[]{params.width, params.height, params.leftMargin, params.topMargin});
        // getLayoutParam must agree with the holder, giving the left and top margins as x and y.
        JSONObject layout = AdUtils.getLayoutParam(activity, new JSONObject().put("rect", rect));
        assertArrayEquals(expected, new int[]{layout.getInt("width"), layout.getInt("height"),
                layout.getInt("x"), layout.getInt("y")});

        // removeView detaches the holder itself, again once the main looper has run.
        customView.removeView();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(holder.getParent());
    }

    @Test
    public void mimoVideoPlaysInOverlayAndReportsClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MimoVideo video = MimoVideo.getInstance();
        // Before init there is no video id, so display answers 6 at once.
        video.displayVideoAd(activity, 4, null, mPluginCallBack);
        assertEquals("6 视频广告ID为空", mAnswers.get(0));

        // The plugin adds ready ad types to this list, which the test watches for type 4.
        Vector<Integer> cache = new Vector<>();
        video.setCacheList(cache);
        // no ad to be had: the display fails and takes its overlay away
        MimoSdk.init(activity, null, null, null);
        video.init(activity, new JSONObject().put("incentivizedId", "mimo_video_demo"), mPluginCallBack);
        shadowOf(Looper.getMainLooper()).idle();
        video.displayVideoAd(activity, 4, null, mPluginCallBack);
        // One task is enough for the failed load to answer 6 and remove the overlay with its
        // Button; index 1 holds the init's answer.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("6 videoLoadFail", mAnswers.get(2));
        assertNull(find(activity.getWindow().getDecorView(), Button.class, null));

        // With an app id, ads load and type 4 enters the cache.
        MimoSdk.init(activity, "1000000001", null, null);
        video.init(activity, new JSONObject().put("incentivizedId", "mimo_video_demo"), mPluginCallBack);
        waitFor(() -> cache.contains(4));
        mEvents.clear();
        video.displayVideoAd(activity, 4, null, mPluginCallBack);
        waitFor(() -> mEvents.contains(3));
        // Repeats are folded while keeping first-seen order, leaving 0, 1, 3 for a full play.
        assertEquals(Arrays.asList(0, 1, 3), new ArrayList<>(new java.util.LinkedHashSet<>(mEvents)));
        Button close = (Button) find(activity.getWindow().getDecorView(), Button.class, null);
        // The close control is recognised by its background drawable.
        assertEquals(R.drawable.zplayad_btn_close, shadowOf(close.getBackground()).getCreatedFromResId());
        // The overlay is gone straight after the click, with no looper idle in between.
        close.performClick();
        assertNull(find(activity.getWindow().getDecorView(), Button.class, null));

        waitFor(() -> cache.contains(4));
        mEvents.clear();
        video.displayVideoAd(activity, 4, null, mPluginCallBack);
        shadowOf(Looper.getMainLooper()).runOneTask();
        find(activity.getWindow().getDecorView(), Button.class, null).performClick();
        // Closing after one task, before the play ends, gives exactly 0 and 2, not the 0, 1, 3 of
        // a full play.
        assertEquals(Arrays.asList(0, 2), mEvents);
    }
}

/*
 * Runs the SDK's anti-addiction path end to end under Robolectric. setUp starts a MockWebServer
 * that records heartbeats and play-time reports sent for FUID and answers each report from a queue
 * the test fills beforehand. It points the reporters' static urls at that server, installs the
 * game-center service and runs the SDK init. Each test then brings the game's activity to the
 * front, logs in through the service, and moves the clock with later so the reporters' timers
 * fire. The queued answers decide whether a marquee, a dialog or the end of the process follows.
 */
package zenvario;

import testsupport.GameCenterApp;

import static testsupport.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Base64;

import com.ht.adsdk.core.config.AdConfigManager;
import com.xiaomi.gamecenter.sdk.GameCenterService;
import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import account.model.MiAccountInfo;
import anti.AntiManager;
import app.core.LinkHandler;
import app.device.DeviceInfo;
import app.device.ResponseCallback;
import app.lifecycle.ActivityLifecycleTracker;
import app.zenvario.HeartBeatReporter;
import app.zenvario.HeartBeatSender;
import app.zenvario.PlayTimeReporter;
import app.zenvario.TimeReporter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Anti-addiction from its start in the SDK init and the game's login through the game-center
 * service stand-in, with the game's activity in front: heartbeats and play-time reports go to a
 * stand-in server whose answers drive the marquee, the restrictive dialog and the end of play.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    private static final long MINUTE = 60 * 1000;
    /**
     * Only requests that carry this fuid are recorded. It is also the account the service hands
     * out in setUp.
     */
    private static final long FUID = 12345L;
    /** An answer that fails the report. */
    private static final String LOST = "lost";

    private MockWebServer server;
    private Application app;
    private GameCenterService service;
    /**
     * The server's dispatcher thread writes these collections and the test thread reads them,
     * hence the concurrent list and queue types.
     */
    private final List<JSONObject> beats = new CopyOnWriteArrayList<>();
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /**
     * Answers for this player's play-time reports, taken one per report in order. When the queue
     * is empty, every report gets 60 minutes left.
     */
    private final Queue<String> answers = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        resetAnti();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String body = request.getBody().readUtf8();
                    // Only this test's player counts; a session left from an earlier test may still
                    // send its last report.
                    if (request.getPath().endsWith("heartbeatV2")) {
                        JSONObject beat = new JSONObject(body);
                        if (beat.optLong("fuid") == FUID) {
                            beats.add(beat);
                        }
                        // Heartbeats always succeed and carry the current server time. The answer
                        // queue is used only for reports.
                        return new MockResponse().setBody("{\"code\":0,\"serverTimeStamp\":" + System.currentTimeMillis() + "}");
                    }
                    // A report body is p= followed by the JSON, so that prefix is cut off before
                    // parsing.
                    JSONObject report = new JSONObject(body.substring("p=".length()));
                    if (report.optLong("fuid") != FUID) {
                        // Another player's report gets a plain 60-minute answer and leaves this
                        // test's queued answers unused.
                        return new MockResponse().setBody(left(60 * MINUTE));
                    }
                    reports.add(report);
                    // poll gives null on an empty queue, which falls back to the 60-minute answer
                    // below.
                    String answer = answers.poll();
                    if (LOST.equals(answer)) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody(answer != null ? answer : left(60 * MINUTE));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        // These urls are set before the init below, so the reporters it starts send to this
        // server.
        HeartBeatSender.heartBeatUrl = server.url("/behavior/heartbeatV2").toString();
        // A 16-byte key in place of the placeholder, so that the beats can be signed.
        HeartBeatSender.signKey = "TEST_SIGN_KEY_16";
        TimeReporter.reportUrl = server.url("/anti-addiction/timeReportV2").toString();
        // The SDK config's realNameParamConfigDTO.reportSwitch = 1.
        HeartBeatReporter.REPORT_SWITCH = true;

        app = RuntimeEnvironment.getApplication();
        service = GameCenterApp.install(app);
        // This is the player the service returns at login. Tests set adult or visitor on the same
        // service before logging in.
        service.account = new MiAccountInfo(FUID, "session-1", "player");

        // The app start's config step, then the SDK init the game's start makes, which starts
        // anti-addiction (AntiSdk.checkAntiState).
        MiSdkContext.sdkConfig = null;
        MiSdkContext.getInstance().setLoginInProgress(false);
        AdConfigManager.init(app, true);
        OooO00o_2.Oooo000().OooooOo(app);
        // The init must have built the watcher. Without it, no test here would see anti-addiction
        // start.
        assertNotNull(AntiManager.getInstance().watcher);
    }

    /** Anti-addiction's singletons back to their state before the SDK start. */
    public static void resetAnti() {
        // The manager is destroyed only when a watcher exists. Every field is then nulled, so the
        // next init builds them all anew.
        AntiManager manager = AntiManager.getInstance();
        if (manager.watcher != null) {
            manager.destroy();
        }
        manager.appContext = null;
        manager.watcher = null;
        manager.filter = null;
        manager.detector = null;
        manager.runtimeState = null;
        manager.stateCallback = null;
        // The tracker keeps listeners, activities and the started count across tests. Clearing
        // them stops an old watcher from hearing the next game's activity and resets the
        // foreground count.
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        tracker.listeners.clear();
        tracker.activities.clear();
        tracker.startedCount = 0;
        AntiLooper.getInstance().stopLoop();
        AntiLooper.getInstance().antiEnabled = false;
        // Back to the values the tests start from: time limit on, anti-addiction off, and both
        // curfew times that nearingTheCurfewShowsTheLateNightMarquee sets at zero.
        AntiSettings.timeLimitOn = true;
        AntiSettings.antiEnabled = false;
        AntiSettings.lastPlayTime = 0;
        AntiSettings.remainingTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        resetAnti();
        // setUp turns this static switch on, so it is turned off again here.
        HeartBeatReporter.REPORT_SWITCH = false;
        MiSdkContext.loginSuccess = false;
        // Releases the binding to the game-center service that the login made.
        SDKConnection.getConnectionHolder().release();
        MiSdkContext.getInstance().setLoginInProgress(false);
        FloatWindowController.getInstance().dismiss();
        // Runs whatever the release and the dismiss posted to the main thread before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowProcess keeps killed pids between tests, so without this wasKilled would report an
        // earlier test's kill.
        ShadowProcess.clearKilledProcesses();
        server.shutdown();
    }

    /**
     * Builds a report answer with retCode 200 and a fixed 90-minute total. limitType is 0 while
     * time is left and 2 at zero or below. For example, left(4 * MINUTE) gives limitType 0 with
     * leftMillis 240000, and left(0) gives limitType 2 with leftMillis 0.
     */
    private static String left(long leftMillis) {
        return "{\"retCode\":200,\"limitType\":" + (leftMillis > 0 ? 0 : 2) + ",\"leftMillis\":" + leftMillis
                + ",\"totalMillis\":" + (90 * MINUTE) + ",\"serverTimeStamp\":" + System.currentTimeMillis() + "}";
    }

    /**
     * True once any recorded beat has this heartbeatType, such as MSG_ONLINE, MSG_TICK or
     * MSG_OFFLINE. The list holds only this player's beats.
     */
    private boolean beat(int type) {
        for (JSONObject beat : beats) {
            if (beat.optInt("heartbeatType") == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the clock on, once both reporters have set their timers from the last answers, so
     * that the timers come due.
     */
    private static void later(long millis) throws InterruptedException {
        timersSet();
        // idleFor moves Robolectric's clock forward, so delayed messages come due without real
        // waiting, and it runs the main looper's due messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits until each reporter sits between sends: its timer message is queued, or there is
     * nothing to wait for. The latter is when no key is current, the heartbeat switch is off, or
     * play time has run out. Moving the clock before this point could let a timer be set after the
     * jump, and it would never fire.
     */
    private static void timersSet() throws InterruptedException {
        AntiManager manager = AntiManager.getInstance();
        HeartBeatReporter beats = (HeartBeatReporter) manager.getBackgroundDetector();
        PlayTimeReporter reports = (PlayTimeReporter) manager.getForegroundDetector();
        await("timers set", () -> (!HeartBeatReporter.REPORT_SWITCH || beats.currentKey == null || beats.workHandler.hasMessages(HeartBeatReporter.MSG_TICK))
                && (reports.currentKey == null || reports.lastState == MiAntiState.STATE_NO_TIME_LEFT || reports.workHandler.hasMessages(PlayTimeReporter.MSG_REPORT)));
    }

    /**
     * The game's activity in front, then the game's login through the game-center service, whose
     * anti-addiction info comes from the service stand-in's player.
     */
    private ActivityController<Activity> playAfterServiceLogin() throws InterruptedException {
        // setup runs create, start and resume, so the lifecycle tracker sees the game in front.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // The watcher has told the manager (which starts the heartbeat reporter).
        await("the game in front", () -> AntiManager.getInstance().backgroundDetector != null);
        // The login callback may come on another thread, so the codes go into a concurrent list.
        List<Integer> logins = new CopyOnWriteArrayList<>();
        OooO00o_2.Oooo000().OoooOoO(game.get(), new ResponseCallback() {
            @Override
            public void onResponse(int code, MiAccountInfo account) {
                logins.add(code);
            }
        });
        await("the service login", () -> !logins.isEmpty());
        // The test needs code 0 from the service login before going on.
        assertEquals(0, (int) logins.get(0));
        return game;
    }

    private Intent nextStarted(Activity game, String what) throws InterruptedException {
        // The array slot lets the lambda keep the intent it takes. getNextStartedActivity removes
        // each intent, so a later call would not see it again.
        final Intent[] started = new Intent[1];
        await(what, () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void minorGetsHeartbeatsAndPlayTimeReportsUntilBackground() throws Exception {
        ActivityController<Activity> game = playAfterServiceLogin();
        // With no adult flag set on the service, the login turns the loop on.
        assertTrue(AntiLooper.getInstance().antiEnabled);

        // The online beat is the first one recorded, which beats.get(0) relies on below.
        await("online heartbeat", () -> beat(HeartBeatReporter.MSG_ONLINE));
        JSONObject online = beats.get(0);
        assertEquals(12345L, online.getLong("fuid"));
        assertEquals("session-1", online.getString("openSession"));
        assertEquals(app.getPackageName(), online.getString("packageName"));
        assertEquals(DeviceInfo.sdkId, online.getString("ua"));
        await("first play-time report", () -> reports.size() == 1);
        assertEquals(12345L, reports.get(0).getLong("fuid"));
        // The first report counts no play time yet, so its deltaTime is 0.
        assertEquals(0L, reports.get(0).getLong("deltaTime"));

        // One jump by the heartbeat interval plus the jitter must bring both a tick beat and a
        // second report that counts at least 5 minutes of play.
        later(HeartBeatReporter.heartBeatInterval + HeartBeatReporter.RANDOM_JITTER);
        await("tick heartbeat", () -> beat(HeartBeatReporter.MSG_TICK));
        await("report after the interval", () -> reports.size() == 2);
        assertTrue(reports.toString(), reports.get(1).getLong("deltaTime") >= 5 * MINUTE);

        timersSet();
        // Pausing and stopping take the game out of the foreground. That must send an offline beat
        // and one last report, three reports in all.
        game.pause().stop();
        await("offline heartbeat", () -> beat(HeartBeatReporter.MSG_OFFLINE));
        await("last report on background", () -> reports.size() == 3);
    }

    @Test
    public void playTimeOfAFailedReportGoesWithTheNextReport() throws Exception {
        // The first report gets 60 minutes and the second is lost with a 500. The third falls back
        // to the default answer.
        answers.add(left(60 * MINUTE));
        answers.add(LOST);
        playAfterServiceLogin();
        await("first play-time report", () -> reports.size() == 1);
        later(PlayTimeReporter.REPORT_INTERVAL);
        await("the failed report", () -> reports.size() == 2);
        later(PlayTimeReporter.REPORT_INTERVAL);
        await("the report after it", () -> reports.size() == 3);
        // The lost report's play time was never accepted, so the third report counts both
        // intervals, at least two REPORT_INTERVALs.
        assertTrue(reports.toString(), reports.get(2).getLong("deltaTime") >= 2 * PlayTimeReporter.REPORT_INTERVAL);
    }

    @Test
    public void answersShowMarqueeThenDialogThenEndPlay() throws Exception {
        // The answers in order: 15 minutes left brings the 20-minute marquee, 4 minutes brings the
        // tired dialog, and 0 brings the blocking dialog.
        answers.add(left(15 * MINUTE));
        answers.add(left(4 * MINUTE));
        answers.add(left(0));
        ActivityController<Activity> game = playAfterServiceLogin();

        String action = app.getPackageName() + AntiStateHandler.ACTION_SUFFIX;
        await("marquee broadcast", () -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        // Keeps the last matching broadcast, which is the newest marquee.
        Intent marquee = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                marquee = intent;
            }
        }
        assertEquals("only the game's own receiver", app.getPackageName(), marquee.getPackage());
        // The extra is Base64 of a JSON object whose marqueeMsg holds the marquee's id and link.
        JSONObject msg = new JSONObject(new String(Base64.decode(marquee.getStringExtra(AntiStateHandler.BROADCAST_MESSAGE), Base64.DEFAULT)))
                .getJSONObject("marqueeMsg");
        assertEquals("anti_marquee_" + MiAntiState.STATE_20_MIN_LEFT.toInt(), msg.getString("id"));
        // A tap on the marquee opens its link: the warning dialog.
        LinkHandler.openLink(game.get(), msg.getString("url"), "");
        Intent tapped = nextStarted(game.get(), "the marquee's dialog");
        assertEquals(MiAntiAlertActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(20L, tapped.getLongExtra(MiAntiAlertActivity.OooOo0, 0));
        assertEquals("local", tapped.getStringExtra(MiAntiAlertActivity.OooOo00));

        // Five minutes on, the second report gets the 4-minute answer, and a dialog starts with
        // the tired text and 1 under OooOOo.
        later(5 * MINUTE);
        Intent warning = nextStarted(game.get(), "the 5-minute dialog");
        assertEquals(MiAntiAlertActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals(app.getString(com.melterel.cjpy3d.mi.resources.R.string.anti_addiction_tired), warning.getStringExtra(MiAntiAlertActivity.OooOOOO));
        assertEquals(1, warning.getIntExtra(MiAntiAlertActivity.OooOOo, 0));

        later(4 * MINUTE);
        // Four more minutes on, the third report gets left(0). That brings 2 under OooOOo, and no
        // fourth report is sent.
        Intent block = nextStarted(game.get(), "the no-time-left dialog");
        assertEquals(2, block.getIntExtra(MiAntiAlertActivity.OooOOo, 0));
        assertEquals(reports.toString(), 3, reports.size());

        // Builds the dialog from the exact intent the SDK started.
        ActivityController<MiAntiAlertActivity> dialog = Robolectric.buildActivity(MiAntiAlertActivity.class, block).setup();
        // Back is swallowed, so the blocking dialog stays open.
        dialog.get().onBackPressed();
        assertFalse(dialog.get().isFinishing());
        // Quit must kill this process and finish the game's activity.
        dialog.get().views.quitButton.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void nearingTheCurfewShowsTheLateNightMarquee() throws Exception {
        // The curfew (AntiSettings from the SDK config) starts 8 minutes from now.
        long now = java.time.Instant.now().toEpochMilli();
        // Takes the local time of day eight minutes from now, wrapped into one day. For example,
        // at 21:52 local this is 22:00, or 79200000 ms. remainingTime is ten hours later, which
        // wraps to 08:00, or 28800000 ms.
        AntiSettings.lastPlayTime = (now + TimeZone.getDefault().getOffset(now) + 8 * MINUTE) % (24 * 60 * MINUTE);
        AntiSettings.remainingTime = (AntiSettings.lastPlayTime + 10 * 60 * MINUTE) % (24 * 60 * MINUTE);
        playAfterServiceLogin();
        String action = app.getPackageName() + AntiStateHandler.ACTION_SUFFIX;
        // Only the newest broadcast is checked, since other broadcasts may come before the
        // marquee.
        await("marquee broadcast", () -> !shadowOf(app).getBroadcastIntents().isEmpty()
                && action.equals(shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction()));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        JSONObject msg = new JSONObject(new String(Base64.decode(sent.get(sent.size() - 1).getStringExtra(AntiStateHandler.BROADCAST_MESSAGE), Base64.DEFAULT)))
                .getJSONObject("marqueeMsg");
        assertEquals("anti_marquee_" + MiAntiState.STATE_10_MIN_TO_10_PM.toInt(), msg.getString("id"));
        assertTrue(msg.getString("url").contains("antiType=server"));
    }

    @Test
    public void adultIsExempt() throws Exception {
        // An adult from the service leaves the loop off.
        service.adult = true;
        playAfterServiceLogin();
        assertFalse(AntiLooper.getInstance().antiEnabled);
        // Heartbeats still go out for adults. Only the play-time reports must stay away.
        await("online heartbeat", () -> beat(HeartBeatReporter.MSG_ONLINE));
        later(10 * MINUTE);
        // The sleep gives a stray report time to reach the server before the empty check.
        Thread.sleep(200);
        assertTrue(reports.toString(), reports.isEmpty());
    }

    @Test
    public void visitorOutOfTimeEndsTheGameAfterLogout() throws Exception {
        service.visitor = true;
        // The first report keeps 60 minutes. The report five minutes later runs out of time after
        // the logout.
        answers.add(left(60 * MINUTE));
        answers.add(left(0));
        ActivityController<Activity> game = playAfterServiceLogin();
        // The player logs out while the game plays on.
        MiSdkContext.getInstance().clearLoginState();
        later(5 * MINUTE);
        await("the game killed", () -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.get().isFinishing());
        // No dialog is started: the process is killed straight away.
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInVisitorOutOfTimeOnlyDropsTheStoredState() throws Exception {
        service.visitor = true;
        // Time runs out on a report after the login has finished (the first one races it).
        answers.add(left(60 * MINUTE));
        // The zero answer goes to the second report, which comes after the login has finished.
        answers.add(left(0));
        playAfterServiceLogin();
        later(5 * MINUTE);
        PlayTimeReporter reporter = (PlayTimeReporter) AntiManager.getInstance().getForegroundDetector();
        await("visitor out of time", () -> reporter.lastState == MiAntiState.STATE_VISITOR_NO_TIME_LEFT);
        // The stored state is dropped by nulling the manager's detector.
        await("stored state dropped", () -> AntiManager.getInstance().detector == null);
        // The sleep leaves time for a kill that must not come.
        Thread.sleep(200);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}

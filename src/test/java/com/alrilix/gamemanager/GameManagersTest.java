package com.alrilix.gamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrilix.gamemanager.standin.FujiGameService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameManagersTest {
	private FujiGameService mService;

	@Before
	public void serviceStarts() {
		mService = FujiGameService.start();
	}

	@After
	public void serviceDies() {
		mService.die();
	}

	/**
	 * getGameManager returns the base type, so callers cast to the manager class the name maps to.
	 */
	private static GameManagerBase manager(String name) {
		return Game.instance().getGameManager(name);
	}

	@Test
	public void switchesBetweenVrAnd2d() {
		GameModeManager modes = (GameModeManager) manager(Game.FUJI_MODE_MANAGER);
		modes.switchMode(GameModeManager.MODE_2D);
		assertEquals(GameModeManager.MODE_2D, mService.getDeviceMode());
		modes.switchMode(GameModeManager.MODE_VR);
		assertEquals(GameModeManager.MODE_VR, mService.getDeviceMode());
	}

	@Test
	public void performanceModeReadsBack() {
		GamePerformance performance = (GamePerformance) manager(Game.FUJI_PERFORMANCE);
		assertTrue(performance.switchPerformanceMode(GamePerformance.MODE_MANUAL));
		assertEquals(GamePerformance.MODE_MANUAL, performance.getCurrentMode());
	}

	@Test
	public void setsTheCpuLevel() {
		GamePerformance performance = (GamePerformance) manager(Game.FUJI_PERFORMANCE);
		assertTrue(performance.setCpuLevel(GamePerformance.LEVEL_CPU_POWER_SAVE));
		assertEquals(GamePerformance.LEVEL_CPU_POWER_SAVE, mService.getCpuLevel());
	}

	@Test
	public void limitsTheFrameRate() {
		GamePerformance performance = (GamePerformance) manager(Game.FUJI_PERFORMANCE);
		assertTrue(performance.limitFps(GamePerformance.FPS_90));
		assertEquals(GamePerformance.FPS_90, mService.getFpsLimit());
	}

	@Test
	public void limitsTheBrightness() {
		GamePerformance performance = (GamePerformance) manager(Game.FUJI_PERFORMANCE);
		// 0.25 is exact in binary, so it survives the float round trip and a zero delta holds.
		assertTrue(performance.limitBrightness(0.25f));
		assertEquals(0.25f, mService.getBrightnessLimit(), 0f);
	}

	@Test
	public void topAppListenerIsToldUntilRemoved() throws Exception {
		GameAssistant assistant = (GameAssistant) manager(Game.FUJI_GAME_ASSISTANT);
		List<String> told = new ArrayList<String>();
		GameAssistant.OnTopAppChangedListener listener = told::add;
		assistant.addTopAppChangedListener(listener);
		mService.bringToFront("com.example.first");
		assistant.removeTopAppChangedListener(listener);
		mService.bringToFront("com.example.second");
		assertEquals(List.of("com.example.first"), told);
	}

	@Test
	public void readsTheFrameCount() {
		GameAssistant assistant = (GameAssistant) manager(Game.FUJI_GAME_ASSISTANT);
		mService.render(42);
		assertEquals(42, assistant.getCurrentFrameCount());
	}

	@Test
	public void setsTheGameConfigAndConfigMode() {
		GameAssistant assistant = (GameAssistant) manager(Game.FUJI_GAME_ASSISTANT);
		assertTrue(assistant.setCurrentGameConfig("com.example.game").contains("com.example.game"));
		assertTrue(assistant.setConfigMode(2).contains("com.example.game, config mode 2"));
	}

	@Test
	public void forcesLandscape() {
		GameDisplay display = (GameDisplay) manager(Game.FUJI_GAME_DISPLAY);
		display.enterForceLandscapeMode();
		assertTrue(display.isForceLandscapeMode());
		display.exitForceLandscapeMode();
		assertFalse(display.isForceLandscapeMode());
	}

	@Test
	public void setsTheDisplayPanel() {
		GameDisplay display = (GameDisplay) manager(Game.FUJI_GAME_DISPLAY);
		display.setDisplayPanel(GameDisplay.PANEL_TYPE_2160_90HZ);
		assertEquals(GameDisplay.PANEL_TYPE_2160_90HZ, display.getDisplayPanel());
	}

	@Test
	public void fpsMonitorAtItsIntervalUntilCleared() {
		GameDisplay display = (GameDisplay) manager(Game.FUJI_GAME_DISPLAY);
		List<Integer> fps = new ArrayList<Integer>();
		display.setFpsCallbackInterval(500);
		display.setFpsMonitor(fps::add);
		mService.render(45);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// With the monitor cleared, the next 45 frames and the longer idle must add nothing, so
		// the list holds the single 90.
		display.setFpsMonitor(null);
		mService.render(45);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(List.of(90), fps);
	}

	@Test
	public void setsTheHandShankMode() {
		GameHandShankManager handShank = (GameHandShankManager) manager(Game.FUJI_GAME_HAND_SHANK);
		assertTrue(handShank.setMode(GameHandShankManager.MODE_HAND_BIG));
		assertEquals(GameHandShankManager.MODE_HAND_BIG, handShank.getMode());
	}

	@Test
	public void handShankListenerIsToldUntilRemoved() {
		GameHandShankManager handShank = (GameHandShankManager) manager(Game.FUJI_GAME_HAND_SHANK);
		List<Integer> told = new ArrayList<Integer>();
		GameHandShankManager.OnModeChangedListener listener = told::add;
		handShank.addModeChangedListener(listener);
		handShank.setMode(GameHandShankManager.MODE_HAND_SMALL);
		handShank.removeModeChangedListener(listener);
		handShank.setMode(GameHandShankManager.MODE_HAND_VR);
		assertEquals(List.of(GameHandShankManager.MODE_HAND_SMALL), told);
	}

	// Listeners of a manager share one remote callback: a listener added twice is told once, and
	// the last one removed unregisters the callback, which a later add registers again.
	@Test
	public void listenersShareOneRemoteCallback() throws Exception {
		GameAssistant assistant = (GameAssistant) manager(Game.FUJI_GAME_ASSISTANT);
		List<String> apps = new ArrayList<String>();
		GameAssistant.OnTopAppChangedListener appListener = apps::add;
		assistant.addTopAppChangedListener(appListener);
		assistant.addTopAppChangedListener(appListener);
		mService.bringToFront("com.example.game");
		assertEquals(List.of("com.example.game"), apps);
		assistant.removeTopAppChangedListener(appListener);
		assertEquals(0, mService.getTopAppListenerCount());
		assistant.addTopAppChangedListener(appListener);
		assertEquals(1, mService.getTopAppListenerCount());

		GameHandShankManager handShank = (GameHandShankManager) manager(Game.FUJI_GAME_HAND_SHANK);
		List<Integer> modes = new ArrayList<Integer>();
		GameHandShankManager.OnModeChangedListener modeListener = modes::add;
		handShank.addModeChangedListener(modeListener);
		handShank.addModeChangedListener(modeListener);
		handShank.setMode(GameHandShankManager.MODE_HAND_BIG);
		assertEquals(List.of(GameHandShankManager.MODE_HAND_BIG), modes);
		handShank.removeModeChangedListener(modeListener);
		assertEquals(0, mService.getModeListenerCount());
		handShank.addModeChangedListener(modeListener);
		assertEquals(1, mService.getModeListenerCount());
	}

	@Test
	public void fallbacksAfterTheServiceDied() {
		GamePerformance performance = (GamePerformance) manager(Game.FUJI_PERFORMANCE);
		GameAssistant assistant = (GameAssistant) manager(Game.FUJI_GAME_ASSISTANT);
		GameDisplay display = (GameDisplay) manager(Game.FUJI_GAME_DISPLAY);
		GameHandShankManager handShank = (GameHandShankManager) manager(Game.FUJI_GAME_HAND_SHANK);
		mService.die();

		assertEquals(GamePerformance.MODE_UNKOWN, performance.getCurrentMode());
		assertFalse(performance.switchPerformanceMode(GamePerformance.MODE_AUTO));
		assertFalse(performance.setCpuLevel(GamePerformance.LEVEL_CPU_BALANCE));
		assertEquals(-1, assistant.getCurrentFrameCount());
		assertEquals("setCurrentGameConfig error", assistant.setCurrentGameConfig("com.example.game"));
		assertEquals("setConfigAvailable error", assistant.setConfigMode(1));
		assertFalse(display.isForceLandscapeMode());
		assertEquals(-1, display.getDisplayPanel());
		assertEquals(GameHandShankManager.MODE_HAND_UNKNOWN, handShank.getMode());
		assertFalse(handShank.setMode(GameHandShankManager.MODE_HAND_VR));
	}
}

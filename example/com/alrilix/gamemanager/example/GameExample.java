package com.alrilix.gamemanager.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrilix.gamemanager.Game;
import com.alrilix.gamemanager.GameAssistant;
import com.alrilix.gamemanager.GameDisplay;
import com.alrilix.gamemanager.GameHandShankManager;
import com.alrilix.gamemanager.GameModeManager;
import com.alrilix.gamemanager.GamePerformance;
import com.alrilix.gamemanager.standin.FujiGameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Uses the library as an app would, against the fuji_game stand-in, and prints what each call
 * gives. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() throws Exception {
		// The host's part: the device would have started the service.
		FujiGameService service = FujiGameService.start();

		Game game = Game.instance();
		game.setGameDiedListener(() -> System.out.println("died listener: fuji_game died"));

		// getGameManager returns the common base type, so each manager is cast to the class its
		// name maps to, as GameTest checks for all five names.
		GameModeManager modes = (GameModeManager) game.getGameManager(Game.FUJI_MODE_MANAGER);
		modes.switchMode(GameModeManager.MODE_2D);
		System.out.println("switchMode 2D: device mode " + service.getDeviceMode());
		modes.switchMode(GameModeManager.MODE_VR);
		System.out.println("switchMode VR: device mode " + service.getDeviceMode());

		GamePerformance performance = (GamePerformance) game.getGameManager(Game.FUJI_PERFORMANCE);
		System.out.println("switchPerformanceMode MANUAL: " + performance.switchPerformanceMode(GamePerformance.MODE_MANUAL)
				+ ", getCurrentMode: " + performance.getCurrentMode());
		System.out.println("setCpuLevel HIGH: " + performance.setCpuLevel(GamePerformance.LEVEL_CPU_HIGH_MODE));
		System.out.println("limitFps 90: " + performance.limitFps(GamePerformance.FPS_90));
		System.out.println("limitFps 30: " + performance.limitFps(30));
		System.out.println("limitBrightness 0.8: " + performance.limitBrightness(0.8f));

		GameAssistant assistant = (GameAssistant) game.getGameManager(Game.FUJI_GAME_ASSISTANT);
		GameAssistant.OnTopAppChangedListener topApp = name -> System.out.println("top app: " + name);
		assistant.addTopAppChangedListener(topApp);
		service.bringToFront("com.example.launcher");
		service.bringToFront("com.example.game");
		// The listener is removed before render, so the two package names above are all it prints.
		assistant.removeTopAppChangedListener(topApp);
		service.render(120);
		System.out.println("getCurrentFrameCount after 120 frames: " + assistant.getCurrentFrameCount());
		System.out.println("setCurrentGameConfig: " + assistant.setCurrentGameConfig("com.example.game"));
		System.out.println("setConfigMode 1: " + assistant.setConfigMode(1));

		GameDisplay display = (GameDisplay) game.getGameManager(Game.FUJI_GAME_DISPLAY);
		display.enterForceLandscapeMode();
		System.out.println("enterForceLandscapeMode: " + display.isForceLandscapeMode());
		display.exitForceLandscapeMode();
		System.out.println("exitForceLandscapeMode: " + display.isForceLandscapeMode());
		display.setDisplayPanel(GameDisplay.PANEL_TYPE_1080_120HZ);
		System.out.println("setDisplayPanel 1080_120HZ: getDisplayPanel " + display.getDisplayPanel());
		display.setFpsCallbackInterval(500);
		display.setFpsMonitor(fps -> System.out.println("fps: " + fps));
		for (int frames = 30; frames <= 60; frames += 15) {
			service.render(frames);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// A null monitor stops the reports, as fpsMonitorAtItsIntervalUntilCleared checks.
		display.setFpsMonitor(null);

		GameHandShankManager handShank = (GameHandShankManager) game.getGameManager(Game.FUJI_GAME_HAND_SHANK);
		handShank.addModeChangedListener(mode -> System.out.println("hand shank mode changed: " + mode));
		System.out.println("setMode BIG: " + handShank.setMode(GameHandShankManager.MODE_HAND_BIG) + ", getMode: " + handShank.getMode());
		System.out.println("setMode 7: " + handShank.setMode(7) + ", getMode: " + handShank.getMode());

		service.die();
		System.out.println("after the death: getCurrentMode " + performance.getCurrentMode()
				+ ", getMode " + handShank.getMode() + ", setConfigMode " + assistant.setConfigMode(1));
		game.setGameDiedListener(null);
	}
}

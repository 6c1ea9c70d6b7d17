/*
 * Checks how Game looks up its managers. Each name maps to its manager class and is cached, and a
 * null lookup is not remembered. A death of fuji_game reaches the died listener once, and the next
 * lookup after a restart fetches a new manager.
 */
package com.alrilix.gamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrilix.gamemanager.standin.FujiGameService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private FujiGameService mService;

	@After
	public void serviceDies() {
		Game.instance().setGameDiedListener(null);
		if (mService != null)
			mService.die();
	}

	@Test
	public void eachNameGivesItsManagerOnce() {
		mService = FujiGameService.start();
		Game game = Game.instance();

		assertTrue(game.getGameManager(Game.FUJI_MODE_MANAGER) instanceof GameModeManager);
		assertTrue(game.getGameManager(Game.FUJI_PERFORMANCE) instanceof GamePerformance);
		assertTrue(game.getGameManager(Game.FUJI_GAME_ASSISTANT) instanceof GameAssistant);
		assertTrue(game.getGameManager(Game.FUJI_GAME_DISPLAY) instanceof GameDisplay);
		assertTrue(game.getGameManager(Game.FUJI_GAME_HAND_SHANK) instanceof GameHandShankManager);
		assertSame(game.getGameManager(Game.FUJI_PERFORMANCE), game.getGameManager(Game.FUJI_PERFORMANCE));
	}

	@Test
	public void nullIsNotCached() {
		assertNull(Game.instance().getGameManager(Game.FUJI_MODE_MANAGER));

		mService = FujiGameService.start();
		assertNull(Game.instance().getGameManager("no_such_manager"));
		assertNotNull(Game.instance().getGameManager(Game.FUJI_MODE_MANAGER));
	}

	@Test
	public void diedServiceIsToldOnceAndLookedUpAnew() {
		mService = FujiGameService.start();
		int[] died = new int[1];
		Game.instance().setGameDiedListener(() -> died[0]++);
		GamePerformance before = (GamePerformance) Game.instance().getGameManager(Game.FUJI_PERFORMANCE);
		// Two managers are fetched, yet the assert below expects the died listener to be called
		// only once.
		Game.instance().getGameManager(Game.FUJI_GAME_DISPLAY);

		mService.die();
		assertEquals(1, died[0]);

		mService = FujiGameService.start();
		GamePerformance after = (GamePerformance) Game.instance().getGameManager(Game.FUJI_PERFORMANCE);
		assertNotSame(before, after);
		assertTrue(after.switchPerformanceMode(GamePerformance.MODE_MANUAL));
	}
}

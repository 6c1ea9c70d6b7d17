package com.alrilix.gamemanager;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void nullIsNotCached() {
		assertNull(Game.instance().getGameManager(Game.FUJI_MODE_MANAGER));
	}
}

/*
 * Marker type that lets Game cache and return any sub-service wrapper.
 */
package com.alrilix.gamemanager;

public interface GameManagerBase {
}

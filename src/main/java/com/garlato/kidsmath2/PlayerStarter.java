/*
 * Wraps a MediaPlayer in a Runnable whose run() starts playback, so playback can be posted or
 * scheduled as a task built through create().
 */
package com.garlato.kidsmath2;

import android.media.MediaPlayer;

final class PlayerStarter implements Runnable {
private final MediaPlayer player;

private PlayerStarter(MediaPlayer player)
	{
		this.player = player;

		
	}
 
static Runnable create(MediaPlayer player)
	{
		return new PlayerStarter(player);
	}

@Override
public void run()
	{
		this.player.start();
	}

}

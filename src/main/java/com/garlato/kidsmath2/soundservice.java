/*
 * Plays one raw audio track on a loop while started. onCreate prepares the player, onStartCommand
 * starts it, and onDestroy stops and releases it.
 */
package com.garlato.kidsmath2;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class soundservice extends Service {
	MediaPlayer player;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate()
	{
		// MediaPlayer.create returns null if loading fails, and the later calls would then throw.
		player = MediaPlayer.create(soundservice.this, R.raw.baby_shark);
		player.setLooping(true);
		player.setVolume(1.0F, 1.0F);
	}
	@Override
	public void onDestroy()
	{
		player.stop();
		player.release();
		stopSelf();
		super.onDestroy();

	}
	@Override
	public int onStartCommand(Intent intent,int flags,int startId)
	{

			player.start();
		// Not restarted by the system if the process is killed.
		return START_NOT_STICKY;
	}
		


}

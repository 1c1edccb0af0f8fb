/*
 * Plays MIDI tracks from resources: init reads every track file fully into memory. requestTrack
 * only records a track in a single pending slot, so the latest request replaces an earlier one.
 * playPending later hands it to playTrack, which stops and closes any previous player and builds a
 * new one from the stored bytes. soundMode 1 suppresses playback, and stopTrack sets currentTrack
 * to -2 so the guard on track 4 no longer blocks.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer {
	private static String[] trackPaths = { "/audio/COLOR_CONECTADO.mid", "/audio/CUBO_COMPLETADO.mid",
			"/audio/GIRO_CUBO.mid", "/audio/INICIO_JUEGO.mid", "/audio/INTRO.mid", "/audio/SELECCION.mid" };
	private static Player player;
	public static int trackCount;
	public static byte[][] trackData;
	private static int currentTrack;
	private static int requestedTrack;
	private static boolean trackPending;

	/**
	 * Any failure while creating or realizing the player leaves player null, and playTrack then
	 * skips starting it.
	 */
	private static void openTrack(int i) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(trackData[i]);
			player = Manager.createPlayer(bais, "audio/midi");
			player.realize();
			if (player.getState() != Player.REALIZED) {
				Thread.yield();
			}
			bais.close();
		} catch (Exception exception) {
			player = null;
		}
	}

	public static void init() {
		trackPending = false;
		trackCount = trackPaths.length;
		loadTrackData();
	}

	/**
	 * Reads each resource 40 bytes at a time. An exception ends the loop, so the failing track and
	 * every later one keep null entries.
	 */
	private static void loadTrackData() {
		trackData = new byte[trackCount][];
		int index = 0;
		try {
			for (; index < trackCount; index++) {
				InputStream in = cubeMidlet.myMIDlet.getClass().getResourceAsStream(trackPaths[index]);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buff = new byte[40];
				int rdlen = 0;
				while (rdlen != -1) {
					Thread.yield();
					for (int k = 0; k < 40; k++)
						buff[k] = 0;
					rdlen = in.read(buff, 0, 40);
					if (rdlen == -1)
						break;
					baos.write(buff, 0, rdlen);
				}
				trackData[index] = baos.toByteArray();
				in.close();
			}
		} catch (Exception e) {
		}
	}

	public static void playPending() {
		if (trackPending) {
			trackPending = false;
			playTrack(requestedTrack);
		}
	}

	public static void requestTrack(int track) {
		requestTrack(track, false);
	}

	public static void requestTrack(int track, boolean force) {
		if (track == -1)
			return;
		trackPending = true;
		requestedTrack = track;
	}

	private static void playTrack(int track) {
		// Indexes outside 0 to trackCount - 1 are ignored.
		if (GameScreen.soundMode == 1 || track < 0 || track >= trackCount)
			return;
		// the intro track keeps playing until stopped explicitly
		if (currentTrack == 4 && player != null)
			return;
		try {
			if (player != null) {
				stopTrack();
				player.close();
			}

			openTrack(track);

			// Only a player that opened successfully is prefetched and started, and only then does
			// currentTrack change.
			if (player != null) {
				if (player.getState() != Player.PREFETCHED) {
					player.prefetch();
				}
				player.start();
				currentTrack = track;
			}
		} catch (Exception exception) {
		}
	}

	public static void stopTrack() {
		currentTrack = -2;
		if (player != null) {
			try {
				if (player.getState() == Player.STARTED)
					player.stop();
			} catch (Exception ignored) {
			}
		}
	}
}

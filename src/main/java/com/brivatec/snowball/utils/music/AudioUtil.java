package com.brivatec.snowball.utils.music;

import android.media.MediaPlayer;

import com.brivatec.snowball.utils.voice.VoiceUtil;

import java.io.File;

/**
 * Plays one clip of the voice pack MainTabActivity downloads and unzips, e.g. speak("v005");
 * nothing plays while the pack is not there.
 */
public class AudioUtil {
    private static final String VOICE_DIR = "/storage/emulated/0/snow/voice/nv";

    public static void speak(String id) {
        File file = new File(VOICE_DIR, VoiceUtil.getFileName(id));
        if (!file.exists()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception ignored) {
            player.release();
        }
    }
}

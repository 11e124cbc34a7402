/*
 * Plays the .mp3 files in a music folder one after another through the JLayer AdvancedPlayer. The
 * constructor lists the folder. play opens the current song, closes any earlier player and starts
 * a PlayThread that blocks on playback. When a song ends on its own, InfoListener picks a random
 * song and calls play again. play, next and stopPlay are synchronized on this object and replace
 * the player field, so the listener can tell a song closed by them from one that ran out.
 */
package FendaDex.game.userOutput;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

import javazoom.jl.player.Player;
import javazoom.jl.player.advanced.AdvancedPlayer;
import javazoom.jl.player.advanced.PlaybackEvent;
import javazoom.jl.player.advanced.PlaybackListener;

public class MusicThread
{
    private String[] songList;
    /**
     * Relative to the working directory; songList holds bare file names that play joins to this
     * path.
     */
    private String PATH = "./FendaDex/game/music/";
    private int current;
    private PlayThread thread;
    AdvancedPlayer player;
    Player player2;
    boolean shuffle=false;

    public MusicThread()
    {
        songList= new File(PATH).list(
                new FilenameFilter()
                {
                    @Override
                    public boolean accept(File dir, String name)
                    {
                        // The match is case-sensitive, so a name ending in .MP3 is skipped.
                        if(name.endsWith(".mp3"))
                        {
                            return true;
                        }else
                        {
                            return false;
                        }
                    }
                }
        );

        // Playback starts with the first name returned by File.list, whose order is not fixed.
        current=0;

        if(shuffle)
        {
            current=(int)(Math.random()*(songList.length));
        }

        player2 = null;
    }

    public void setShuffle(boolean b)
    {
        shuffle=b;
    }

    public synchronized void play()
    {
        try{
            if(player!=null)
                player.close();

            player=new AdvancedPlayer(new BufferedInputStream(new FileInputStream
                    (new File(PATH+songList[current]))));
            // The listener is what chains one song to the next once this one finishes.
            player.setPlayBackListener(new InfoListener(this));
            new PlayThread(this).start();
        }catch(Exception e)
        {
            System.out.println(e);
        }
    }

    public synchronized void stopPlay()
    {
        // Clearing the field makes the finish event of the closed player fail InfoListener's
        // source check, so no next song starts.
        if(player!=null)
        {
            player.close();
            player=null;
        }
    }

    public synchronized void next()
    {
        if(player!=null)
            player.close();
        
        if(shuffle)
        {
            current=(int)(Math.random()*(songList.length));
        }else
        {
            // With four songs, current 3 wraps around to 0.
            current=(current+1)%(songList.length);
        }
        play();
    }

    /**
     * AdvancedPlayer.play blocks until the song ends or is closed, so it runs on its own thread
     * and the caller of play returns at once.
     */
    public static class PlayThread extends Thread {
        private final AdvancedPlayer player;

        public PlayThread(MusicThread musicThread) {
            // The player opened for this song, even if a newer one is opened before this runs.
            this.player = musicThread.player;
        }

        @Override
        public void run()
        {
            try{
                player.play();
            }catch(Exception e)
            {
                System.out.println(e);
            }
        }
    }

    public static class InfoListener extends PlaybackListener {
        private final MusicThread musicThread;

        public InfoListener(MusicThread musicThread) {
            this.musicThread = musicThread;
        }

        @Override
        public void playbackStarted(PlaybackEvent e)
        {
        }

        @Override
        public void playbackFinished(PlaybackEvent e)
        {
            // A song closed by Stop, Play or Next is not followed on. The check and the next song run
            // under the MusicThread's lock, as those buttons do, so a press as the song ends comes
            // wholly before or after them.
            synchronized(musicThread)
            {
                if(e.getSource()!=musicThread.player)
                    return;
                try{
                    // A random pick may choose the song that just ended.
                    musicThread.current=(int)(Math.random()*(musicThread.songList.length));
                    musicThread.play();
                }catch(Exception ex)
                {
                }
            }
        }
    }
}

/*
 * Plays short sound files on the caller's thread. play opens the file with Java Sound, opens a
 * SourceDataLine in its format, copies the audio through a 128000-byte buffer and drains the line
 * before returning, so each call lasts as long as the clip. The event methods map game events to
 * files under PATH, with incorrectLetter and loseTurn sharing wrong.wav.
 */
package FendaDex.game.userOutput;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class SoundEffects
{
    /**
     * Relative to the working directory.
     */
    public static final String PATH="./FendaDex/game/sound/";

    public void play(String path)
    {
        File file=new File(path);
        AudioInputStream ais=null;

        try
        {
            ais=AudioSystem.getAudioInputStream(file);
        }catch(Exception e)
        {
            // A missing or unreadable file plays nothing.
            return;
        }

        AudioFormat format=ais.getFormat();

        SourceDataLine line=null;

        DataLine.Info info=new DataLine.Info(SourceDataLine.class, format);

        try
        {
            line=(SourceDataLine) AudioSystem.getLine(info);
            line.open(format);
        }catch(Exception e)
        {
            // With no line for this format nothing plays.
            try{ ais.close(); }catch(IOException e2){}
            return;
        }

        line.start();

        int nBytesRead=0;

        byte[] chunk=new byte[128000];

        // read returns -1 at the end of the stream, which ends the loop; the -1 itself is never
        // passed to write.
        while(nBytesRead!=-1)
        {
            try
            {
                nBytesRead = ais.read(chunk, 0, chunk.length);
            } catch (IOException e)
            {
                e.printStackTrace();
                // A failed read ends the clip.
                nBytesRead=-1;
            }

            if (nBytesRead >= 0) line.write(chunk, 0, nBytesRead);
        }

        // drain waits for the queued audio to play out, so closing the line does not cut off the
        // end of the clip.
        line.drain();
        line.close();
        try{ ais.close(); }catch(IOException e){}
    }

    public void spinWheel()
    {
    }

    public void correctLetter()
    {
        play(PATH+"correctLetter.wav");
    }

    public void incorrectLetter()
    {
        wrong();
    }

    public void loseTurn()
    {
        wrong();
    }

    private void wrong()
    {
        play(PATH+"wrong.wav");
    }

    public void winGame()
    {
        play(PATH+"winGame.wav");
    }

    public void loseGame()
    {
        play(PATH+"loseGame.wav");
    }

    public void winRound()
    {
        play(PATH+"winRound.wav");
    }
}

/*
 * Exercises the window as main builds it, setting keys through the text field and pressing buttons
 * with doClick(0), which runs actionPerformed at once on the calling thread. The tests check that
 * the schedule ends at the array the stream was built on, that Back undoes Step back to the
 * identity array, that Run and Stop start and end timer-driven progress, and that the histogram
 * draws each letter's share as a capped red bar. Timer-driven results are awaited with waitFor or
 * fixed sleeps, since they arrive after the click returns.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

/** Drives the window as main builds it, through its key field and buttons. */
public class SecurityTest {
    /**
     * The array 0 to 25, the state expected before any schedule step.
     */
    static final int[] IDENTITY = new int[26];
    static {
        for (int i=0; i<26; i++)
            IDENTITY[i] = i;
    }

    static Security withKey(String key) {
        Security window = new Security();
        window.keyField.setText(key);
        window.setKey.doClick(0);
        return window;
    }

    static void click(JButton button, int times) {
        for (int i=0; i<times; i++)
            button.doClick(0);
    }

    /**
     * Polls every 50 ms for up to 20 seconds, then asserts, so a stalled animation fails the test
     * instead of hanging it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void keyScheduleStepsBacksAndFinishes() throws Exception {
        Security window = withKey("SECRET");
        // 78 steps finish the schedule; the extra ones change nothing
        click(window.scheduleStep, 100);
        // The stream built its array on Reset, so a finished schedule must match it.
        assertArrayEquals(window.stream.S, window.sarray.S);
        assertFalse(Arrays.equals(IDENTITY, window.sarray.S));

        // 100 backs overshoot the 100 steps; the start must hold at identity and step 0.
        click(window.scheduleBack, 100);
        assertArrayEquals(IDENTITY, window.sarray.S);
        assertEquals(0, window.sarray.step);

        window.scheduleFinish.doClick(0);
        // Finish works in the background; arraypos 25 at step 3 is the state the test treats as
        // finished.
        waitFor(() -> window.sarray.arraypos == 25 && window.sarray.step == 3);
        assertArrayEquals(window.stream.S, window.sarray.S);
    }

    @Test
    public void keyStreamStepsBacksRunsAndStops() throws Exception {
        Security window = new Security();
        window.keyField.setText("SECRET");
        window.keyField.postActionEvent(); // Enter sets the key
        int[] scheduled = window.stream.S.clone();
        assertFalse(Arrays.equals(IDENTITY, scheduled));

        // One step before the rounds; each later group of 4 steps must add exactly one key letter.
        window.streamStep.doClick(0);
        // 30 rounds of 4 steps wrap the array location past 25
        for (int round=1; round<=30; round++) {
            click(window.streamStep, 4);
            assertEquals(round, window.stream.keyChars.length());
        }
        // 1 + 120 backs undo every step taken, restoring the scheduled array and an empty key
        // stream.
        click(window.streamBack, 1 + 4*30);
        assertEquals("", window.stream.keyChars);
        assertEquals(0, window.stream.step);
        assertArrayEquals(scheduled, window.stream.S);

        // A second Run must leave no timer that Stop misses
        click(window.streamRun, 2);
        waitFor(() -> window.stream.keyChars.length() >= 2);
        window.streamStop.doClick(0);
        // keyChars must not change between 300 ms and 900 ms after Stop.
        Thread.sleep(300);
        String stopped = window.stream.keyChars;
        Thread.sleep(600);
        assertEquals(stopped, window.stream.keyChars);
    }

    static BufferedImage paint(Histogram histogram) {
        BufferedImage image = new BufferedImage(530, 300, BufferedImage.TYPE_INT_RGB);
        histogram.setSize(530, 300);
        histogram.paint(image.getGraphics());
        return image;
    }

    /**
     * Counts pure red pixels in column 18 + 18 per letter from y 120 to 239; letter 2 is read at x
     * 54.
     */
    static int redHeight(BufferedImage image, int letter) {
        int height = 0;
        for (int y=120; y<240; y++)
            if ((image.getRGB(18+letter*18, y) & 0xFFFFFF) == 0xFF0000)
                height++;
        return height;
    }

    @Test
    public void histogramTabShowsKeyStreamShares() {
        Security window = withKey("SECRET");
        click(window.streamStep, 1 + 4*12);
        String keyChars = window.stream.keyChars;
        window.tabs.setSelectedComponent(window.histogram);
        BufferedImage image = paint(window.histogram);
        boolean capped = false;
        for (int i=0; i<26; i++) {
            int count = 0;
            for (char c : keyChars.toCharArray())
                if (c == 'A' + i) count++;
            // Bar height is 700 times the letter's share, truncated; 1 of 12 letters gives 58, 3
            // of 12 give 175, drawn as 100.
            int expected = (int)(700*((double)count/keyChars.length()));
            capped |= expected > 100;
            assertEquals(Math.min(expected, 100), redHeight(image, i), "letter " + i);
        }
        // Proves at least one bar took the capped branch.
        assertTrue(capped);

        // A new key clears the shown shares
        window.setKey.doClick(0);
        image = paint(window.histogram);
        for (int i=0; i<26; i++)
            assertEquals(0, redHeight(image, i));
    }

    @Test
    public void emptyKeyLeavesEverythingAtTheStart() throws Exception {
        // With an empty key no button may move either animation off its start.
        Security window = withKey("");
        JButton[] buttons = { window.scheduleStep, window.scheduleBack, window.scheduleFinish,
            window.streamStep, window.streamBack, window.streamRun, window.streamStop };
        for (JButton button : buttons)
            button.doClick(0);
        Thread.sleep(300);
        assertArrayEquals(IDENTITY, window.sarray.S);
        assertEquals(0, window.sarray.step);
        assertArrayEquals(IDENTITY, window.stream.S);
        assertEquals(0, window.stream.step);
        assertEquals("", window.stream.keyChars);

        // Finish without a key leaves no timer to run the next key's schedule
        window.keyField.setText("SECRET");
        window.setKey.doClick(0);
        Thread.sleep(300);
        assertEquals(0, window.sarray.step);
    }
}

/*
 * Shows, one step at a time, how a shuffled 26-entry state array produces key stream letters.
 * Reset loads the array with 0–25 and mixes it with the key. Step then repeats a cycle that
 * updates the swap location, swaps two entries, emits one letter and advances the array position.
 * Back undoes one step, and Run and Stop drive Step from a timer. All of these share the array and
 * position fields, and each change repaints the panel. Step, Back and Run do nothing until Reset
 * supplies a non-empty key.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class Stream extends JPanel  implements ActionListener {
    public int S[] = new int[26]; // The state array
    public String Key; // The key
    /**
     * Key stream letters emitted so far, one for each pass through step 3. Back removes them again
     * from the end.
     */
    public String keyChars;
    private Timer timer; // Timer events for animation
    public int step; // The current algorithm step number
    public int arraypos; // i, an array location
    public int swaploc; // j, an array location
    /**
     * Stays -1 until the first letter is emitted; paintComponent uses that to decide whether to
     * show a letter.
     */
    public int keypos; // The prior key character location
            
    public Stream()      {
        // Load S with 0-25
        for (int i=0; i<26; i++)
            S[i] = i;
        Key = "";
        keyChars = "";
        keypos = -1;
        step = 0;
        arraypos = -1;
        swaploc = -1;
    }

    // Reset method to restart the animation for another key
    public void Reset(String K) {
        // Load S with 0-25
        for (int i=0; i<26; i++)
            S[i] = i;
        Key = K;
        step = 0;
        arraypos = -1;
        keypos = -1;
        swaploc = -1;
        keyChars = "";
        for(int i=0;i<26;i++)
           S[i]=i;
        // Running swap index of the key schedule, starting at 0. Key letters are expected in A–Z,
        // so each key offset is in 0..25.
        int swap=0;
        // An empty key leaves S in its initial order
        if (K.length() > 0) {
            for(int i=0;i<26;i++) {
                // The key repeats through i%K.length(). For example, with K="AB": at i=0,
                // swap=(0+0+0)%26=0 and nothing moves; at i=1, swap=(0+1+1)%26=2, so S[1] and S[2]
                // trade places.
                swap = (swap+S[i]+ (K.charAt(i%K.length()) - 'A')) % 26;
                int tmp=S[swap];
                S[swap]=S[i];
                S[i]=tmp;
            }
        }
        repaint();
    }

    /**
     * Each call performs one action and sets the step number for the next call. After the first
     * call, steps 1 to 4 repeat forever.
     */
    public void Step() {

        if (Key.length() == 0) return;
        if ( step == 0 ) {
            step = 1;
            arraypos = 0;
        } else if ( step == 1 ) {
            step = 2;
            // -1 means no swap location has been computed yet, so the first pass starts from 0.
            if (swaploc == -1) swaploc = 0;
            // Calculate the new location
            swaploc = (swaploc + S[arraypos]) % 26;
        } else if ( step == 2 ) {
            step = 3;
            // Swap the two values
            int tmp=S[arraypos];
            S[arraypos]=S[swaploc];
            S[swaploc]=tmp;
        } else if ( step==3 ) {
            step = 4;
            // Calculate the new location
            keypos = (S[swaploc] + S[arraypos]) % 26;
            // Append the key stream character onto the keyChars
            keyChars = keyChars + (char)('A' + S[keypos]);
        } else if ( step == 4 ) {
            step = 1;  // Reset back to step 1
            // Wraps from 25 back to 0, so the stream never runs out.
            arraypos = (arraypos + 1) % 26;
        }
        repaint();
    }
   
    /**
     * Reverses exactly one Step, so alternating Step and Back leaves the state unchanged.
     */
    public void Back() {
        if (Key.length() == 0) return;
        if (step == 0) return;
        if (step == 1)
        {
            // No letters yet means this is the first step 1, so going back returns to the start
            // state.
            if (keyChars.length() == 0) {
                step = 0;
                arraypos = -1;
                repaint();
                return;
            }
            // Going back from step 1 lands on step 4 of the previous location, wrapping 0 back to
            // 25.
            step = 4;
            arraypos = arraypos - 1;
            if (arraypos<0)
                arraypos = 25;
        } else if ( step == 2 ) {
            step = 1;
            // Restore the previous location
            swaploc = swaploc - S[arraypos];
            if (swaploc<0) swaploc += 26;
            if (swaploc < 0) swaploc += 26;
        } else if ( step == 3 ) {
            step = 2;
            // Swap the two values
            int tmp=S[swaploc];
            S[swaploc]=S[arraypos];
            S[arraypos]=tmp;
        } else if (step == 4 ) {
            step = 3;
            keyChars = keyChars.substring(0,keyChars.length()-1);
            if (keyChars.length()>0) {
                // keypos becomes the index in the current array that holds the value of the new
                // last letter. Since S is a permutation, only one index matches.
                int tmp = keyChars.charAt(keyChars.length()-1) - 'A';
                for (int i=0; i<26; i++)
                    if (S[i]==tmp) keypos=i;
            } else keypos = -1;
        }
        repaint();
    }
    
    /**
     * The Swing timer calls Step every 100 ms on the event thread. There is no end condition, so
     * the animation only halts when Stop is called.
     */
    public void Run() {
        if (Key.length() == 0) return;
        // A second Run replaces the running timer, so Stop still halts the animation
        Stop();
        // Use of timer to animate the algorithm
        timer = new Timer(100,
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Step();
                }
            }
        );
        timer.start();
    }
    
    /**
     * Only halts the timer. The state is kept, so Step and Back continue from the same point.
     */
    public void Stop(){
        if (timer != null)
            timer.stop();
    }
    
    public void paintComponent(Graphics canvas)     {
        super.paintComponent(canvas);
        canvas.setFont(new Font("SansSerif",Font.BOLD,12));
        canvas.drawString("S-Array",5,30);
        canvas.drawString("Array Location",25,100);
        canvas.setColor(Color.YELLOW);
        canvas.fillRect(5,87,15,15);
        canvas.setColor(Color.GREEN);
        canvas.fillRect(110,87,15,15);
        canvas.setColor(Color.CYAN);
        canvas.fillRect(220,87,15,15);
        canvas.setColor(Color.RED);
        canvas.fillRect(350,87,15,15);
        canvas.setColor(Color.BLACK);
        canvas.drawRect(5,87,15,15);
        canvas.drawRect(110,87,15,15);
        canvas.drawRect(220,87,15,15);
        canvas.drawRect(350,87,15,15);
        canvas.drawString("Swap Location",130,100);
        canvas.drawString("Array/Swap Same",240,100);
        canvas.drawString("Key Char Location",370,100);
        canvas.drawString("Key Stream Character: ",20,130);
        canvas.drawString("Algorithm:",20,155);
        canvas.drawString("Repeat",75,180);
        canvas.drawString("increment array location (CurrLoc)",100,205);
        canvas.drawString("swap location = swap location + S[CurrLoc]",100,230);
        canvas.drawString("swap values",100,255);
        canvas.drawString("key char location = swap value + array value",100,280);

        // Draw the cells in the array and color them accordingly
        canvas.setFont(new Font("Monospaced",Font.PLAIN,12));
        // The letter appears only after at least one has been emitted.
        if (keypos>-1)
            canvas.drawString(""+keyChars.charAt(keyChars.length()-1),175,130);
        canvas.setFont(new Font("Monospaced",Font.PLAIN,10));
        canvas.setColor(Color.BLACK);
        for (int i=0; i<26; i++)
        {
            if (i==arraypos) { canvas.setColor(Color.yellow); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            if (i==swaploc) { canvas.setColor(Color.GREEN); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            if (i==swaploc && i==arraypos) { canvas.setColor(Color.CYAN); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            // Red is painted last, so the key character location covers the other highlight
            // colours.
            if (i==keypos) { canvas.setColor(Color.RED); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            canvas.drawRect(5+i*18,50,18,18);
            canvas.drawString(""+i,8+i*18,45);
            canvas.drawString(""+S[i],8+i*18,63);
   
        }
        
        // Draw the flow control arrow
        canvas.setColor(Color.RED);
        // The arrow moves down 25 pixels per step number, pointing at the matching line of the
        // algorithm text.
        if (step==0) { 
            canvas.fillRect(40,175,25,2);
            canvas.drawLine(65,176,60,171);
            canvas.drawLine(65,176,60,181);
        }
        else if (step==1) { 
            canvas.fillRect(40,200,25,2);
            canvas.drawLine(65,201,60,196);
            canvas.drawLine(65,201,60,206);
        }
        else if (step==2) { 
            canvas.fillRect(40,225,25,2);
            canvas.drawLine(65,226,60,221);
            canvas.drawLine(65,226,60,231);
        }
        else if (step==3) { 
            canvas.fillRect(40,250,25,2);
            canvas.drawLine(65,251,60,246);
            canvas.drawLine(65,251,60,256);
        }
        else if (step==4) { 
            canvas.fillRect(40,275,25,2);
            canvas.drawLine(65,276,60,271);
            canvas.drawLine(65,276,60,281);
        }
    }

    /**
     * Left empty because the timers use their own listeners.
     */
    public void actionPerformed(ActionEvent e) {
    }
}

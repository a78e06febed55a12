import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Animates the key schedule over a 26-entry state array, one sub-step per call. Step 1 computes
 * the swap location, step 2 swaps the two values and step 3 moves on to the next location.
 */
public class SArray  extends JPanel implements ActionListener {
    public int S[] = new int[26]; // The state array
    public String Key;   // The key
    private Timer timer; // Timer events for animation
    public int step;     // The current algorithm step number
    public int arraypos; // i, an array location
    public int swaploc;  // j, an array location
    public int keypos;   // The current key character location
        
    public SArray() {
        // Load S with 0-25
        for (int i=0; i<26; i++)
            S[i] = i;
        Key = "";
        // keypos stays -1 until Reset, so no key box is drawn before a key is given.
        keypos = -1;
        step = 0;
        arraypos = -1;
        swaploc = -1;
    }

    public void Reset(String K) {
       // Reset method to restart the animation for another key
        for(int i=0;i<26;i++) 
            S[i]=i;
        Key = K;
        step = 0;
        arraypos = -1;
        swaploc = -1;
        keypos = 0;
        repaint();
    }
    
    /**
     * Does nothing for an empty key, since the modulo by Key.length() would divide by zero. Key
     * characters must be capitals so that charAt - 'A' is 0 to 25.
     */
    public void Step()
    {
        // Advance the algorithm by one step
        if (Key.length() == 0) return;
        if ( step == 0 ) {
            arraypos = 0;
            keypos = 0;
            step = 1;  // Start with step 1
        } else if ( step == 1 ) {
            step = 2;
            // -1 marks that no location exists yet, so the first computation starts from 0.
            if (swaploc == -1) swaploc = 0;
            // Calculate the new location
            swaploc = (swaploc + S[arraypos] + (Key.charAt(keypos) - 'A')) % 26;
        } else if ( step == 2 ) {
            step = 3;
            // Swap the two values
            int tmp=S[arraypos];
            S[arraypos]=S[swaploc];
            S[swaploc]=tmp;
        } else if (step==3 && arraypos<25 ) {
            // Only reached while arraypos < 25. At 25 with step 3 the schedule is complete, and
            // further calls change nothing.
            step = 1;   // Reset back to step 1
            keypos = (keypos+1) % Key.length();
            // Move to the next array location
            arraypos++; 
        }

        repaint();
    }
    
    public void Back() {
        if ( step == 0 ) return;
        if ( step == 1 ) {
            if (arraypos == 0) {
                step = 0;
                repaint();
                return;
            }
            // Going back from step 1 lands on the swap of the previous location, so the key
            // position and the array location both move back one.
            step = 3;
            keypos = keypos - 1;
            // keypos wraps backwards. With a 3-character key, -1 becomes 2.
            if (keypos<0)
                keypos += Key.length();
            arraypos = arraypos - 1;
        } else if ( step == 2 ) {
            // At location 0 this undo yields 0 rather than -1, and step 1 treats both the same
            // way.
            step = 1;
            // Restore the previous location
            swaploc = swaploc - Key.charAt(keypos) + 'A' -S[arraypos];
            // Subtracting both terms can reach -50, so 26 may have to be added twice. For example,
            // 0 - 25 - 25 = -50 becomes -24 and then 2, and (2 + 25 + 25) % 26 = 0.
            if (swaploc<0) swaploc += 26;
            if (swaploc < 0) swaploc += 26;
        }
        else if ( step == 3 ) {
            step = 2;
            // Swap the values back
            int tmp=S[swaploc];
            S[swaploc]=S[arraypos];
            S[arraypos]=tmp;
        }
        repaint();
    }
    
    public void Finish() {
        // Without a key the schedule never completes, so no timer is started
        if (Key.length() == 0) return;
        // A second Finish replaces the running timer, so only one is left to stop
        if (timer != null)
            timer.stop();
        // Use of timer to animate the algorithm
        timer = new Timer(100,
            new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    Step();
                    // Ticks come 100 ms apart, and each one advances a single sub-step. The timer
                    // stops once the last location has been swapped.
                    if (arraypos>=25 && step>=3)
                        timer.stop();
                }
            }
        );
        timer.start();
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
        canvas.setColor(Color.RED);
        canvas.drawRect(350,87,15,15);
        canvas.setColor(Color.CYAN);
        canvas.fillRect(220,87,15,15);
        canvas.setColor(Color.BLACK);
        canvas.drawRect(5,87,15,15);
        canvas.drawRect(110,87,15,15);
        canvas.drawRect(220,87,15,15);
        canvas.drawString("Swap Location",130,100);
        canvas.drawString("Array/Swap Same",240,100);
        canvas.drawString("Current Key Char",370,100);
        canvas.drawString("Key: ",20,130);
        canvas.drawString("Algorithm:",20,155);
        canvas.drawString("Initialize array",75,180);
        canvas.drawString("For each array location (CurrLoc)",75,205);
        canvas.drawString("swap location = swap location + S[CurrLoc] + next key char",100,230);
        canvas.drawString("swap values",100,255);

        // Draw the cells in the array and color them accordingly
        canvas.setFont(new Font("Monospaced",Font.PLAIN,12));
        int i;
        // Key characters are placed 15 px apart starting at x 75, so the current-key box at 70 +
        // keypos*15 frames the matching character.
        for (i=0; i<Key.length(); i++)
            canvas.drawString(""+Key.charAt(i),75+i*15,130);
        canvas.setFont(new Font("Monospaced",Font.PLAIN,10));
        canvas.setColor(Color.BLACK);
        for (i=0; i<26; i++)
        {
            if (i==arraypos) { canvas.setColor(Color.yellow); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            if (i==swaploc) { canvas.setColor(Color.GREEN); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            // This is drawn last, so a cell that is both the array and the swap location shows
            // cyan over yellow and green.
            if (i==swaploc && i==arraypos) { canvas.setColor(Color.CYAN); canvas.fillRect(5+i*18,50,18,18); canvas.setColor(Color.BLACK); }
            canvas.drawRect(5+i*18,50,18,18);
            canvas.drawString(""+i,8+i*18,45);
            canvas.drawString(""+S[i],8+i*18,63);
        }
        
        // Draw the flow control arrow
        canvas.setColor(Color.RED);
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

        // Draw the location of the current key character
        if (keypos>-1)
            canvas.drawRect(70+keypos*15,118,15,15);
    }

    public void actionPerformed(ActionEvent e){
    }

}

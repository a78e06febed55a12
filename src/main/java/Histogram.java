import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that draws the fixed English letter shares in black and the keystream letter shares in
 * red, one bar pair per letter A to Z.
 */
public class Histogram extends JPanel {
    private double freq[]; // Frequency of each alphabet in a text.

    
    public Histogram(){
        freq = new double[26];
        // Set the frequency of each letter to zero.
        for(int i=0;i<26;i++)
            freq[i] = 0;
    }
    
        /**
         * Update the frequency of each letter in a text.
         * Each frequency is the share of that letter among all characters of the text.
         */
    public void updateHisto(String s){
        // s must hold only the capitals A to Z, because each character is counted at index charAt
        // - 'A'. Any other character indexes outside freq and throws.
        int i;
        // Initialize frequency of all letters to zero
        for(i=0;i<26;i++)
            freq[i] = 0;
            
        // Calculate frequency of each letter in s.
        for(i=0;i<s.length();i++)
            freq[s.charAt(i)-'A']++;
        // For an empty s the division is skipped, since 0/0 would give NaN, so every share stays
        // 0. For "AAB", A becomes 2/3 and B 1/3.
        if(s.length()!=0) {
            // Calculate frequency based on the number of characters in s.
            for(i = 0; i<26; i++)
               freq[i] = freq[i]/(s.length());
        }
        // The frequency of each letter is updated.
    }
    
    public void resetHisto(){
        for(int i=0;i<26;i++)
            freq[i] = 0;
    }
    
        /**
         * Draw the histogram on this canvas.
         * The histogram has two parts:
         * a) The frequency of letters in english language
         * b) The frequency of letters in keystream
         * This canvas is used for drawing both the histograms.
         */
    public void paintComponent(Graphics canvas){
        int i;
        // Frequency of each letter in English language.
        double engFreq[] = { 0.082, 0.015, 0.028, 0.043,
                             0.127, 0.022, 0.020, 0.061,
                             0.070, 0.002, 0.008, 0.040,
                             0.024, 0.067, 0.075, 0.019,
                             0.001, 0.060, 0.063, 0.091,
                             0.028, 0.010, 0.024, 0.002,
                             0.020, 0.001             };

        super.paintComponent(canvas);
        // Draw lines and rectangles on the canvas
        canvas.setColor(Color.BLACK);
        for(i=0;i<26;i++){
            // Shares are scaled by 700 px. The largest entry, 0.127, gives an 88 px bar, which
            // fits inside the 100 px box from y 130 to 230.
            int ht = (int)(700*engFreq[i]);
            canvas.fillRect(10+i*18,230-ht,17,ht);
            canvas.drawString(""+(char)('A'+i),i*18+12,245);
        }
        canvas.drawString("ENGLISH LANGUAGE FREQUENCY           "+
                                  "KEYSTREAM FREQUENCY",50,112);
        canvas.drawRect(10,130,470,100);
        canvas.fillRect(25,100,20,16);
        canvas.setColor(Color.RED);
        canvas.fillRect(255,100,20,16);
        for(i=0;i<26;i++){
            int ht = (int)(700*freq[i]);
            // A keystream share above 1/7 would rise past the top of the box, so the bar is capped
            // at 100 px. A share of 0.2 gives 140, which is drawn as 100.
            if(ht>100)
                ht=100;
            // The narrower red bar starts 3 px in and is drawn over the black bar for the same
            // letter, so both stay visible.
            canvas.fillRect(13+i*18,230-ht,10,ht);
        }
    }
}

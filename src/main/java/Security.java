/*
 * Builds the program's panel: a key row on top and a tabbed pane below holding the key schedule
 * view, the key stream view and the histogram, with each animation's buttons under its view. Every
 * button and the key field report to the one actionPerformed, which tells them apart by identity.
 * Setting a key passes the field's text to both animations and clears the histogram; each other
 * button calls the matching method on its view. The histogram reads the stream's generated letters
 * only when its tab is selected, so it shows the key stream as far as it was stepped on the other
 * tab.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The program's window: a key row above three tabs that show the key schedule, the key stream and
 * the key stream's letter shares, each with the buttons that drive its animation.
 */
public class Security extends JPanel implements ActionListener {
    /**
     * Package-private so the test can read the views' state and click the controls directly.
     */
    SArray sarray;         // The key schedule animation
    Stream stream;         // The key stream animation
    Histogram histogram;   // The key stream's letter shares
    JTabbedPane tabs;
    JTextField keyField;   // The key, capitals A to Z
    JButton setKey;
    JButton scheduleStep, scheduleBack, scheduleFinish;
    JButton streamStep, streamBack, streamRun, streamStop;

    public Security() {
        super(new BorderLayout());
        sarray = new SArray();
        stream = new Stream();
        histogram = new Histogram();
        // The three views share one preferred size, so pack gives every tab the same room.
        sarray.setPreferredSize(new Dimension(530,300));
        stream.setPreferredSize(new Dimension(530,300));
        histogram.setPreferredSize(new Dimension(530,300));

        // The key row; Enter in the field sets the key too
        JPanel keyRow = new JPanel();
        keyRow.add(new JLabel("Key:"));
        keyField = new JTextField(20);
        // Enter in the field fires an ActionEvent whose source is keyField, which actionPerformed
        // treats like the Set Key button.
        keyField.addActionListener(this);
        keyRow.add(keyField);
        setKey = addButton(keyRow, "Set Key");
        add(keyRow, BorderLayout.NORTH);

        JPanel schedule = new JPanel(new BorderLayout());
        JPanel scheduleButtons = new JPanel();
        scheduleStep = addButton(scheduleButtons, "Step");
        scheduleBack = addButton(scheduleButtons, "Back");
        scheduleFinish = addButton(scheduleButtons, "Finish");
        schedule.add(sarray, BorderLayout.CENTER);
        schedule.add(scheduleButtons, BorderLayout.SOUTH);

        JPanel keyStream = new JPanel(new BorderLayout());
        JPanel streamButtons = new JPanel();
        streamStep = addButton(streamButtons, "Step");
        streamBack = addButton(streamButtons, "Back");
        streamRun = addButton(streamButtons, "Run");
        streamStop = addButton(streamButtons, "Stop");
        keyStream.add(stream, BorderLayout.CENTER);
        keyStream.add(streamButtons, BorderLayout.SOUTH);

        tabs = new JTabbedPane();
        tabs.addTab("Key Schedule", schedule);
        tabs.addTab("Key Stream", keyStream);
        tabs.addTab("Histogram", histogram);
        // Fires on every tab change, but only selecting the histogram does anything.
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Show the key stream generated so far
                if (tabs.getSelectedComponent() == histogram) {
                    // Copies the letters generated so far; steps taken afterwards show only when
                    // the tab is selected again.
                    histogram.updateHisto(stream.keyChars);
                    histogram.repaint();
                }
            }
        });
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Returns the button so its field can be matched by identity in actionPerformed.
     */
    private JButton addButton(JPanel row, String label) {
        JButton button = new JButton(label);
        button.addActionListener(this);
        row.add(button);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == setKey || source == keyField) {
            String key = keyField.getText();
            // Both animations get the same text, so the schedule view and the stream start from
            // the same key; the histogram would otherwise keep the old key's shares.
            sarray.Reset(key);
            stream.Reset(key);
            histogram.resetHisto();
            histogram.repaint();
        }
        else if (source == scheduleStep)
            sarray.Step();
        else if (source == scheduleBack)
            sarray.Back();
        else if (source == scheduleFinish)
            sarray.Finish();
        else if (source == streamStep)
            stream.Step();
        else if (source == streamBack)
            stream.Back();
        else if (source == streamRun)
            stream.Run();
        else if (source == streamStop)
            stream.Stop();
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Security");
        // EXIT_ON_CLOSE ends the program when the window closes; pack then sizes the frame from
        // the views' preferred sizes.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new Security());
        frame.pack();
        frame.setVisible(true);
    }
}

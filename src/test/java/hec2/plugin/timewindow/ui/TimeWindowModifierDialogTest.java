/*
 * Drives TimeWindowModifierDialog the way a user would: it builds the dialog on the event thread
 * and shows it from a separate thread. It then reads and clicks components on the event thread,
 * found by type, name and button text. setVisible(true) does not return on the shower thread until
 * the dialog is hidden, so joining that thread waits for the dialog to close. The tests check that
 * a modifier is shown in the start and end filter panels and returned after OK. They also check
 * the spinner carry, the check boxes, the save prompt on Cancel and the absolute time field.
 */
package hec2.plugin.timewindow.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;

import hec2.plugin.timewindow.filter.AbsoluteTimeFilter;
import hec2.plugin.timewindow.filter.PartialOverrideFilter;
import hec2.plugin.timewindow.filter.RelativeTimeFilter;
import hec2.plugin.timewindow.filter.TimeFilterEnum;
import hec2.plugin.timewindow.modifier.CompositeTimeWindowModifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rma.swing.DateTimePanel;
import rma.swing.RmaJCheckBox;

/** The time window modifier editor, driven through its own panels. */
class TimeWindowModifierDialogTest
{
	/**
	 * Created on the event thread in open and read afterwards from the test thread.
	 */
	private TimeWindowModifierDialog dlg;
	/**
	 * Runs setVisible(true) and ends when the dialog is hidden.
	 */
	private Thread shower;

	@AfterEach
	void dispose() throws Exception
	{
		// Disposing every window, prompts included, hides the dialog so the shower thread can end
		// and the next test starts with no windows.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		shower.join(5000);
	}

	@Test
	void showsTheModifierAndReturnsItOnOk() throws Exception
	{
		open(new CompositeTimeWindowModifier(new RelativeTimeFilter(-1, 0, 0, 0),
				new PartialOverrideFilter(null, null, null, 6, null, null)));
		edt(() -> {
			Container start = find(dlg, TimeFilterPanel.class, "startPanel"), end = find(dlg, TimeFilterPanel.class, "endPanel");
			assertEquals(TimeFilterEnum.Relative, find(start, JComboBox.class, "comboBox").getSelectedItem());
			assertTrue(find(start, RelativeFilterPanel.class, null).isVisible());
			JSpinner days = find(start, JSpinner.class, "_spinnerDays");
			assertEquals(-1, days.getValue());
			assertEquals("Days to shift the time by", days.getToolTipText());
			assertTrue(find(end, PartialOverrideFilterPanel.class, null).isVisible());
			assertTrue(find(end, RmaJCheckBox.class, "_cbHour").isSelected());
			assertTrue(find(end, JSpinner.class, "_spHour").isEnabled());
			// Loading a modifier into the panels must not mark the dialog modified.
			assertFalse(dlg.isModified());
			button(dlg, "OK").doClick();
		});
		// Read after invokeAndWait has returned, so the OK handling has run.
		assertFalse(dlg.isCanceled());
		CompositeTimeWindowModifier m = (CompositeTimeWindowModifier)dlg.getTimeWindowModifier();
		RelativeTimeFilter s = (RelativeTimeFilter)m.getStartFilter();
		assertEquals(-1, s.getDays());
		assertEquals(0, s.getHours());
		PartialOverrideFilter e = (PartialOverrideFilter)m.getEndFilter();
		assertEquals(6, e.getHour());
		// The day check box was not ticked, so the day stays null.
		assertNull(e.getDay());
	}

	@Test
	void spinnersCarryCheckBoxesToggleAndCancelAfterAnEditAsksToSave() throws Exception
	{
		open(null);
		edt(() -> {
			Container start = find(dlg, TimeFilterPanel.class, "startPanel"), end = find(dlg, TimeFilterPanel.class, "endPanel");
			find(start, JComboBox.class, "comboBox").setSelectedItem(TimeFilterEnum.Relative);
			JSpinner days = find(start, JSpinner.class, "_spinnerDays"), hours = find(start, JSpinner.class, "_spinnerHours");
			// 23 hours plus one wraps to 0 and carries one into days, and stepping back borrows it
			// again, giving 0 days and 23 hours.
			hours.setValue(23);
			find(hours, AbstractButton.class, "Spinner.nextButton").doClick();
			assertEquals(1, days.getValue());
			assertEquals(0, hours.getValue());
			find(hours, AbstractButton.class, "Spinner.previousButton").doClick();
			assertEquals(0, days.getValue());
			assertEquals(23, hours.getValue());
			RmaJCheckBox cb = find(end, RmaJCheckBox.class, "_cbMonth");
			JSpinner month = find(end, JSpinner.class, "_spMonth");
			// Ticking enables the month spinner and unticking disables it; together with the
			// spinner edits this marks the dialog modified.
			cb.doClick();
			assertTrue(month.isEnabled());
			cb.doClick();
			assertFalse(month.isEnabled());
			assertTrue(dlg.isModified());
		});
		// invokeLater is used because the save prompt opened by Cancel does not let doClick return
		// until it is answered, which would block this thread.
		SwingUtilities.invokeLater(() -> button(dlg, "Cancel").doClick());
		JDialog prompt = null;
		// Polls up to 500 times 10 ms for a showing window other than the dialog that contains a
		// JOptionPane.
		for (int i = 0; i < 500 && prompt == null; i++, Thread.sleep(10))
			for (Window w : Window.getWindows())
				if (w != dlg && w.isShowing() && find((Container)w, JOptionPane.class, null) != null)
					prompt = (JDialog)w;
		// Copied to an effectively final local so the lambda can use it.
		JDialog p = prompt;
		// Answering Yes saves the edits, so the dialog closes without being canceled.
		edt(() -> button(p, "Yes").doClick());
		shower.join(5000);
		assertFalse(dlg.isVisible());
		assertFalse(dlg.isCanceled());
	}

	@Test
	void absoluteTimeShowsAndReadsBackTheFiltersOwnTimeInAnyZone() throws Exception
	{
		TimeZone zone = TimeZone.getDefault();
		// A non-UTC default zone checks that the panel shows and reads back the filter's own clock
		// time without shifting it; the finally block restores the zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try
		{
			open(new CompositeTimeWindowModifier(new AbsoluteTimeFilter(new HecTime("05Mar2021 0715", 1)), new RelativeTimeFilter(0, 0, 0, 0)));
			edt(() -> {
				Container date = find(find(dlg, TimeFilterPanel.class, "startPanel"), DateTimePanel.class, null);
				// The time text field is taken to be the fourth child of DateTimePanel.
				JTextField time = (JTextField)date.getComponent(3);
				assertEquals("07:15:00", time.getText());
				// Entered without seconds; the result below shows it is still read as 08:30 on the
				// same date.
				time.setText("08:30");
				button(dlg, "OK").doClick();
			});
			assertEquals("05Mar2021, 08:30", ((AbsoluteTimeFilter)((CompositeTimeWindowModifier)dlg.getTimeWindowModifier()).getStartFilter()).getTime().toString());
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
	}

	private void open(CompositeTimeWindowModifier m) throws Exception
	{
		edt(() -> dlg = m == null ? new TimeWindowModifierDialog() : new TimeWindowModifierDialog(m));
		// A new dialog counts as canceled until OK is clicked.
		assertTrue(dlg.isCanceled());
		shower = new Thread(() -> dlg.setVisible(true));
		shower.start();
		// Waits up to about five seconds for the dialog to appear before the test touches it.
		for (int i = 0; i < 500 && !dlg.isShowing(); i++)
			Thread.sleep(10);
	}

	private static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	private static AbstractButton button(Container c, String text)
	{
		return find(c, AbstractButton.class, null, text);
	}

	private static <T> T find(Container c, Class<T> type, String name)
	{
		return find(c, type, name, null);
	}

	/** The first component of the type inside c with the name and button text (null: any). */
	private static <T> T find(Container c, Class<T> type, String name, String text)
	{
		// Depth-first over children in order, so the first match in that order wins. A non-null
		// text casts the component to AbstractButton, so text can only be given with a button
		// type.
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (name == null || name.equals(k.getName()))
					&& (text == null || text.equals(((AbstractButton)k).getText())))
				return type.cast(k);
			T t = k instanceof Container ? find((Container)k, type, name, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}
}

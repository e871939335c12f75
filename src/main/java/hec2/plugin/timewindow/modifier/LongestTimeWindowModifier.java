package hec2.plugin.timewindow.modifier;

import hec.heclib.util.HecTime;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

@Scriptable
/*
 * When asked to apply the modifiers to a time window, this modifier will first apply each
 * of the child modifiers to the window, then find the child modifier which generated the
 * longest time window, and return that.
 */
public class LongestTimeWindowModifier implements TimeWindowModifier {
	private static final String ENTRY_TAG = "Entry";
	
	List<TimeWindowModifier> modifiers = new ArrayList<TimeWindowModifier>();
	
	public LongestTimeWindowModifier() {
	}

	public LongestTimeWindowModifier(List<TimeWindowModifier> modifiers) {
		this.modifiers = modifiers;
	}

	/**
	 * Each child gets the original input, not the previous child's result. Only a strictly longer
	 * window replaces the current winner, so on a tie the earliest child wins, and if no child
	 * yields a positive length the input copy is returned.
	 */
	public RunTimeWindow apply(RunTimeWindow input) {
		RunTimeWindow outputTW = new RunTimeWindow(input); // just default to the input TW at first
		int winningLength = 0;
		List<RunTimeWindow> outputTws = new ArrayList<RunTimeWindow>(modifiers.size());
		// Stays 0 when nothing wins, so the final log names the first modifier, or null with an
		// empty list.
		int longestIndex = 0; // for logging purposes at the end
		for (int i = 0; i < modifiers.size(); i++) {
			TimeWindowModifier modifier = modifiers.get(i);
			RunTimeWindow currentTW = null;
			if (modifier != null) {
				currentTW = modifier.apply(input);
				if (currentTW != null) {
					int length = windowLength(currentTW);
					if (length > winningLength) {
						outputTW = currentTW;
						winningLength = length;
						longestIndex = i;
					}
					Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(Level.FINE, "Modifier:"+modifier.toString()+" generated window:"+currentTW+" which was " +length+" long.");
				}
			}
			// A null is added for skipped or null-returning modifiers so positions line up with
			// the modifiers list.
			outputTws.add(currentTW);
		}
		Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(Level.FINE, "Modifier:"+(modifiers.isEmpty() ? null : modifiers.get(longestIndex))+" generated the longest window, returning:"+outputTW);
		return outputTW;
	}

	/**
	 * Length is end minus start in HecTime value units; a window missing either end counts as 0,
	 * as does a reversed window, which comes out negative.
	 */
	private int windowLength(RunTimeWindow window) {
		HecTime end = window.getEndTime();
		HecTime start = window.getStartTime();
		int length = 0;
		if (end != null && start != null) {
			length = end.value() - start.value();
		}
		return length;
	}

	public void saveData(Element element) {
		element.setAttribute("Class", getClass().getName());
		// Existing entries are removed first so repeated saves to the same element do not pile up
		// duplicate children.
		element.removeChildren(ENTRY_TAG);
		for (TimeWindowModifier timeModifier : modifiers) {
			Element entryElement = new Element(ENTRY_TAG);
			element.addContent(entryElement);
			// The child element is attached before the child writes into it; each child records
			// its own Class attribute, which buildModifier later reads back. A null child leaves
			// the entry empty, and it loads back as null.
			if (timeModifier != null)
				timeModifier.saveData(entryElement);
		}
	}

	public void loadData(Element element) {
		// Loading replaces the whole list; a null element leaves it empty.
		modifiers.clear();
		if (element != null) {
			List<Element> elements = element.getChildren(ENTRY_TAG);
			for (Element e : elements) {
				TimeWindowModifier timeModifier = loadModifier(e);
				// A null from loadModifier is still added, keeping entry order; apply skips null
				// entries.
				modifiers.add(timeModifier);
			}
		}
	}

	private TimeWindowModifier loadModifier(Element e) {
		TimeWindowModifier timeModifier = buildModifier(e);
		if (timeModifier != null)
			timeModifier.loadData(e);
		return timeModifier;
	}

	/**
	 * Needs the Class attribute and a public no-argument constructor; any failure is logged and
	 * null is returned instead of throwing.
	 */
	protected TimeWindowModifier buildModifier(Element e) {
		TimeWindowModifier tm = null;
		String classname = e.getAttributeValue("Class");
		if (classname != null) {
			try {
				tm = (TimeWindowModifier)Class.forName(classname).newInstance();
			} catch (ClassNotFoundException e1) {
				Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(
						Level.WARNING, "Caught ClassNotFoundException", e1);
			} catch (InstantiationException e1) {
				Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(
						Level.WARNING, "Caught InstantiationException", e1);
			} catch (IllegalAccessException e1) {
				Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(
						Level.WARNING, "Caught IllegalAccessException", e1);
			}
		}
		return tm;
	}

	public Object clone() {
		LongestTimeWindowModifier copy = null;
		try {
			copy = (LongestTimeWindowModifier)super.clone();
			// Children are cloned one by one so the copy never shares modifier instances with this
			// object.
			copy.modifiers = new ArrayList<TimeWindowModifier>();
			for (TimeWindowModifier modifier : modifiers) {
				copy.modifiers.add(modifier == null ? null : (TimeWindowModifier)modifier.clone());
			}
		} catch (CloneNotSupportedException e) {
			Logger.getLogger(LongestTimeWindowModifier.class.getName()).log(
					Level.WARNING, "Caught CloneNotSupportedException", e);
			copy = null;
		}
		return copy;
	}

}

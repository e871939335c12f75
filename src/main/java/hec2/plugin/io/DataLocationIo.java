/*
 * Saves and loads an alternative's input and output data-location lists as child elements of a
 * JDOM parent, one list element per call. Each public method passes its list-element name to the
 * shared save or load. Save writes the attributes that are not null, plus the runtime class name.
 * Load rebuilds each entry through that class, binds it to the given alternative and appends it to
 * the caller's list. An entry that cannot be built is logged and skipped.
 */
package hec2.plugin.io;

import hec2.model.DataLocation;
import hec2.model.DssDataLocation;
import hec2.plugin.model.ModelAlternative;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Writes and reads an alternative's input and output data locations as XML, one child element of
 * the parent per list:
 * &lt;DataLocations&gt;&lt;DataLocation Name=".." Parameter=".." DssPath=".." ModelToLinkTo=".."
 * Class="hec2.model.DataLocation"/&gt;&lt;/DataLocations&gt;, and the same under
 * &lt;OutputDataLocations&gt;. A DssDataLocation also writes its DssFile.
 */
public class DataLocationIo
{
	private static final String DATA_LOCATIONS = "DataLocations";
	private static final String OUTPUT_DATA_LOCATIONS = "OutputDataLocations";
	private static final String DATA_LOCATION = "DataLocation";

	private DataLocationIo()
	{
	}

	public static void saveDataLocations(Element parent, List<DataLocation> dataLocations)
	{
		save(parent, DATA_LOCATIONS, dataLocations);
	}

	public static void saveOutputDataLocations(Element parent, List<DataLocation> dataLocations)
	{
		save(parent, OUTPUT_DATA_LOCATIONS, dataLocations);
	}

	/**
	 * Adds the locations saved under parent to the list, each bound to the alternative.
	 */
	public static void loadDataLocations(Element parent, List<DataLocation> dataLocations, ModelAlternative modelAlt)
	{
		load(parent, DATA_LOCATIONS, dataLocations, modelAlt);
	}

	public static void loadOutputDataLocations(Element parent, List<DataLocation> dataLocations, ModelAlternative modelAlt)
	{
		load(parent, OUTPUT_DATA_LOCATIONS, dataLocations, modelAlt);
	}

	private static void save(Element parent, String listName, List<DataLocation> dataLocations)
	{
		Element listElem = new Element(listName);
		// The list element is added before the null check, so a null list still writes an empty
		// element, and load reads that back as no locations.
		parent.addContent(listElem);
		if (dataLocations == null)
			return;
		for (DataLocation dl : dataLocations)
		{
			Element e = new Element(DATA_LOCATION);
			// A null value leaves its attribute out, so on load getAttributeValue returns null and
			// the setter gets null back.
			setAttribute(e, "Name", dl.getName());
			setAttribute(e, "Parameter", dl.getParameter());
			setAttribute(e, "DssPath", dl.getDssPath());
			setAttribute(e, "ModelToLinkTo", dl.getModelToLinkTo());
			if (dl instanceof DssDataLocation)
				setAttribute(e, "DssFile", ((DssDataLocation) dl).get_dssFile());
			// The runtime class is written, so a subclass comes back as itself, provided it has a
			// public (ModelAlternative, String, String) constructor.
			e.setAttribute("Class", dl.getClass().getName());
			listElem.addContent(e);
		}
	}

	private static void setAttribute(Element e, String name, String value)
	{
		if (value != null)
			e.setAttribute(name, value);
	}

	private static void load(Element parent, String listName, List<DataLocation> dataLocations, ModelAlternative modelAlt)
	{
		// A missing list element leaves the list as it was; load never clears the list, so loading
		// twice into one list duplicates every entry.
		Element listElem = parent.getChild(listName);
		if (listElem == null)
			return;
		// Only direct children named DataLocation are read; any other child of the list element is
		// ignored.
		List<?> children = listElem.getChildren(DATA_LOCATION);
		for (Object o : children)
		{
			Element e = (Element) o;
			String name = e.getAttributeValue("Name");
			String parameter = e.getAttributeValue("Parameter");
			String className = e.getAttributeValue("Class");
			DataLocation dl;
			try
			{
				// The class is rebuilt through its (ModelAlternative, name, parameter) constructor.
				dl = className == null ? new DataLocation(modelAlt, name, parameter)
					: (DataLocation) Class.forName(className)
						.getConstructor(ModelAlternative.class, String.class, String.class)
						.newInstance(modelAlt, name, parameter);
			}
			catch (ReflectiveOperationException | ClassCastException ex)
			{
				// A class that cannot be found, has no such public constructor, fails inside it,
				// or is not a DataLocation is logged and skipped, and the remaining entries still
				// load.
				Logger.getLogger(DataLocationIo.class.getName()).log(Level.WARNING,
					"Cannot build data location " + name + " of class " + className, ex);
				continue;
			}
			// The path and link are set after construction, because the constructor takes only the
			// alternative, name and parameter.
			dl.setDssPath(e.getAttributeValue("DssPath"));
			dl.setModelToLinkTo(e.getAttributeValue("ModelToLinkTo"));
			if (dl instanceof DssDataLocation)
				((DssDataLocation) dl).set_dssFile(e.getAttributeValue("DssFile"));
			dataLocations.add(dl);
		}
	}
}

/*
 * Keeps a time step and lookback length for each model-alternative name, persisted as XML in the
 * project's rss/timestepMapping.xml. setProject must run first: it binds the file, clears the map
 * and loads any existing file. setTimeStepInfo updates the map and marks it modified, and save
 * rewrites the whole file only when a file is bound and there are changes.
 */
package hec2.plugin.java;

import com.rma.io.FileManagerImpl;
import com.rma.io.RmaFile;
import com.rma.model.Project;
import com.rma.util.XmlUtil;

import hec.lang.NamedType;

import hec2.plugin.model.ModelAlternative;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

import rma.util.RMAConst;

public class TimeStepMapper extends NamedType
{
	
	private RmaFile _file;
	//The map between the Model Alternative Name and the TimeStep/lookbacklength
	private Map _modelAltMap = new HashMap();

	/**
	 * Writes one TimeStepInfo element per name; the modified flag is cleared only when the write
	 * succeeds, so a failed save stays pending.
	 */
	public void save()
	{
		if(_file != null && isModified())
		{
			Iterator modelAltItr = _modelAltMap.keySet().iterator();
			Element rootElem = new Element("ResSimTimeStepMap");
			while(modelAltItr.hasNext())
			{
				String modelAltName = (String)modelAltItr.next();
				Element tsElement = new Element("TimeStepInfo");
				tsElement.setAttribute("ModelAlternative", modelAltName);
				rootElem.addContent(tsElement);
				TimeStepInfo tsInfo = (TimeStepInfo)_modelAltMap.get(modelAltName);
				// A null entry still writes an element with only the ModelAlternative attribute,
				// which loadDocument later skips because TimeStep is missing.
				if(tsInfo == null)
				{
					continue;
				}
				tsElement.setAttribute("TimeStep", tsInfo.getTimeStep());
				tsElement.setAttribute("Lookback", String.valueOf(tsInfo.getLookbackLength()));
			}
			Document doc = new Document(rootElem);
			if (XmlUtil.saveDocument(doc, _file))
			{
				setModified(false);
			}
		}
	}

	public void setProject(Project proj)
	{
		String projDir = proj.getProjectDirectory();
		//hardcoded timestep mapping location
	    String timeStepMappingPath = projDir + "/rss/timestepMapping.xml";
		_file = FileManagerImpl.getFileManager().getFile(timeStepMappingPath);
		// Clearing before loading stops entries from a previous project carrying into this one;
		// with no file the map simply stays empty.
		_modelAltMap.clear();
		if(_file.exists())
		{
			Document doc = XmlUtil.loadDocument(_file.getBufferedReader());
			loadDocument(doc);
		}
	}

	protected void loadDocument(Document doc)
	{
  	// A null document, a missing root or a root not named ResSimTimeStepMap leaves the map and the
  	// modified flag untouched.
  	if (doc== null) return;

  	//get the root
  	Element root = doc.getRootElement();
  	if (root== null) return;

  	if(!"ResSimTimeStepMap".equals(root.getName()))
  	{
  		return;
  	}
		
		List modelAlternativeList = root.getChildren();

  	// Only direct TimeStepInfo children count; one missing ModelAlternative or TimeStep, or whose
  	// Lookback (read with Integer.MIN_VALUE as fallback) fails RMAConst.isValidValue, is skipped,
  	// and a repeated name keeps its last entry.
  	for(int i = 0; i < modelAlternativeList.size(); i++)
		{
  		Element curElement = (Element)modelAlternativeList.get(i);  		
			if("TimeStepInfo".equals(curElement.getName()))
			{
				String modelAltName = curElement.getAttributeValue("ModelAlternative");
				if(modelAltName == null)
				{
					continue;
				}
				String timeStep = curElement.getAttributeValue("TimeStep");
				if(timeStep == null)
				{
					continue;
				}
				int look = XmlUtil.getAttributeValueAsInt(curElement, "Lookback", Integer.MIN_VALUE);
				if(!RMAConst.isValidValue(look))
				{
					continue;
				}
				TimeStepInfo tsInfo = new TimeStepInfo(timeStep, look);
				_modelAltMap.put(modelAltName, tsInfo);
			}
  	}
		// The map now matches the file, so it is not modified.
		setModified(false);
	}

	public TimeStepInfo getMapping(ModelAlternative modAlt)
	{
		if(modAlt == null)
		{
			return null;
		}
		// Lookup is by name, so two alternatives with the same name share one mapping.
		return (TimeStepInfo)_modelAltMap.get(modAlt.getName());
	}

	public void setTimeStepInfo(ModelAlternative modAlt, TimeStepInfo tsInfo)
	{
		// Null arguments are ignored and leave the modified flag unchanged.
		if(modAlt == null || tsInfo == null)
		{
			return;
		}
		_modelAltMap.put(modAlt.getName(), tsInfo);
		setModified(true);
	}

}

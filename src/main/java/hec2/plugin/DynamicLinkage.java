/*
 * Records that links to one model alternative, given by its existing program and alternative
 * names, should point at another, and rewrites path F-parts to match. The four names are saved to
 * and loaded from a DynamicLinkage XML element with four text children. fixPathPart finds the
 * existing program-alternative text after a colon and swaps in the new one built through
 * PathPartUtil, so the new names may be shortened there while the search uses the existing names
 * as stored.
 */
package hec2.plugin;

import com.rma.util.XmlUtil;

import hec2.plugin.editors.modellinking.ModelLinkPair;

import java.io.Serializable;

import org.jdom.Element;

import rma.util.RMAIO;

public class DynamicLinkage implements Serializable, Cloneable
{
	private String _existingModelName = null;
	private String _existingAltName = null;
	private String _newModelName = null;
	private String _newAltName = null;

	public DynamicLinkage()
	{
	}
	public void setExistingModel(String modelName, String altName)
	{
		_existingModelName = modelName;
		_existingAltName = altName;
	}
	/**
	 * Takes the names from the pair's program order item and alternative; a null pair clears both
	 * new names.
	 */
	public void setNewModel(ModelLinkPair mlp)
	{
		if(mlp != null )
		{
			_newModelName = mlp.programOrderItem.getName();
			_newAltName = mlp.alternative.getName();
		}
		else
		{
			_newModelName = null;
			_newAltName = null;
		}
	}
	public void saveData(Element parent)
	{
		if(parent == null)
		{
			return;
		}
		Element dl = new Element("DynamicLinkage");
		parent.addContent(dl);
		Element temp = new Element("ExistingModel");
		temp.setText(_existingModelName);
		dl.addContent(temp);
		temp = new Element("ExistingAlt");
		temp.setText(_existingAltName);
		dl.addContent(temp);

		temp = new Element("NewModel");
		temp.setText(_newModelName);
		dl.addContent(temp);
		temp = new Element("NewAlt");
		temp.setText(_newAltName);
		dl.addContent(temp);
	}

	public boolean loadData(Element parent)
	{
		if(parent == null)
		{
			return false;
		}
		Element dl = parent;
		// Accepts either the DynamicLinkage element itself, matched without regard to case, or a
		// parent holding it as a child.
		if(! "DynamicLinkage".equalsIgnoreCase(dl.getName()))
		{
			dl = dl.getChild("DynamicLinkage");
		}
		if(dl == null)
		{
			return false;
		}

		// Each current value is passed as the default, so a missing child leaves that field as it
		// was.
		_existingModelName = XmlUtil.getChildElementAsString(dl,"ExistingModel",_existingModelName);
		_existingAltName = XmlUtil.getChildElementAsString(dl,"ExistingAlt",_existingAltName);

		_newModelName = XmlUtil.getChildElementAsString(dl,"NewModel",_newModelName);
		_newAltName = XmlUtil.getChildElementAsString(dl,"NewAlt",_newAltName);
		return true;
	}
	public String getExistingModelName()
	{
		return _existingModelName;
	}
	public String getExistingAltName()
	{
		return _existingAltName;
	}
	/**
	 *
	 * @return existing model name + - + existing alt name
	 */
	public String getExistingString()
	{
		// Unset names appear as "null" in the concatenation, giving "null-null".
		return _existingModelName + "-" + _existingAltName;
	}
	public String getNewModelName()
	{
		return _newModelName;
	}
	public String getNewAltName()
	{
		return _newAltName;
	}
	public String toString()
	{
		return _existingModelName + ":" + _existingAltName
				+ "=>" + _newModelName + ":" + _newAltName;
	}
	/**
	 * replaces the trailing existing model part of an F-part with the new model part.
	 * @return the fixed F-part, or null if the existing model part is not found
	 */
	public String fixPathPart(String fpart)
	{
		if(fpart == null)
		{
			return null;
		}
		String ret = null;

		int n = RMAIO.countCharacters(fpart,':');
		// F-parts with fewer than two colons, such as "ResSim-alt2", yield null.
		if (n < 2)
		{
			return ret; // Model always has 2 ':'
		}
		String tempUpper = fpart.toUpperCase();
		// Case-insensitive search for the last colon followed by the existing string: with
		// existing ResSim/Alt1, "sim1:ap1:ResSim-alt1" matches at index 8, everything from there
		// on is replaced, and new ResSim/base gives "sim1:ap1:ResSim-base". A prefix like
		// "c:000001|" is kept, and no match returns null.
		int i1 = tempUpper.lastIndexOf(":" + getExistingString().toUpperCase());
		if( i1 > -1)
		{
			String temp1 = fpart.substring(0,i1); // everything up to a :
			String temp2 = buildModelPart(_newModelName,_newAltName);
			ret = temp1.concat(":").concat(temp2);
		}
		return ret;
	}
	private String buildModelPart(String modelName, String alt)
	{
		return PathPartUtil.getWatFPartModelPart(modelName,alt);
	}
	public DynamicLinkage clone()
	{
		DynamicLinkage ret = null;
		try
		{
			// A shallow copy is enough here because all four fields are immutable strings.
			ret = (DynamicLinkage)super.clone();
		}
		catch(CloneNotSupportedException x)
		{
			ret = new DynamicLinkage();
			ret._existingAltName = _existingAltName;
			ret._existingModelName = _existingModelName;
			ret._newAltName = _newAltName;
			ret._newModelName = _newModelName;

		}
		return ret;
	}
	/**
	 * Demo of fixPathPart: the two alt1 inputs are rewritten to end in ResSim-base, and the three
	 * alt2 inputs print null.
	 */
	public static void main(String[] args)
	{
		DynamicLinkage dl  = new DynamicLinkage();
		dl.setExistingModel("ResSim","Alt1");
		dl._newModelName = "ResSim";
		dl._newAltName = "base";

		String temp = "sim1:ap1:ResSim-alt1";
		String ret = dl.fixPathPart(temp);
		System.out.println("main:fpart was ->" + temp + "<- now ->" + ret + "<-");

		temp = "c:000001|sim1:ap1:ResSim-alt1";
		ret = dl.fixPathPart(temp);
		System.out.println("main:fpart was ->" + temp + "<- now ->" + ret + "<-");

		temp = "sim1:ap1:ResSim-alt2";
		ret = dl.fixPathPart(temp);
		System.out.println("main:fpart was ->" + temp + "<- now ->" + ret + "<-");
		
		temp = "ResSim-alt2";
		ret = dl.fixPathPart(temp);
		System.out.println("main:fpart was ->" + temp + "<- now ->" + ret + "<-");

		temp = "c:000001|sim1:ap1:ResSim-alt2";
		ret = dl.fixPathPart(temp);
		System.out.println("main:fpart was ->" + temp + "<- now ->" + ret + "<-");
	}
}

/*
 * Holds the settings for one compute run: the DSS file name and F part, the simulation name, the
 * run directory, a run time window, a force-compute flag and a list of dynamic linkages. Getters
 * marked Scriptable expose these values, and setters replace them. clone makes a copy whose run
 * time window and linkage list are separate objects, so changing one copy's window or linkages
 * leaves the other unchanged.
 */
package hec2.plugin.model;

import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import hec2.plugin.DynamicLinkage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComputeOptions implements Serializable, Cloneable
{
	private static final long serialVersionUID = 92335376335857839L;

	private String _dssFileName;        // dss-filename
	private String _fpart;             // f-part
	private String _simName;
	private String _runDirectory;
	private List<DynamicLinkage> _dynamicLinkages;
	private RunTimeWindow _rtw;
	private boolean _forceCompute;
	
	public ComputeOptions()
	{
	}
	
	public void setDssFilename(String filename)
	{
		_dssFileName = filename;
	}
	
	@Scriptable
	public String getDssFilename()
	{
		return _dssFileName;
	}
	
	public void setFpart(String fpart)
	{
		_fpart = fpart;
	}

	@Scriptable
	public String getFpart()
	{
		return _fpart;
	}
	
	public void setSimulationName(String simname)
	{
		_simName = simname;
	}
	
	@Scriptable
	public String getSimulationName()
	{
		return _simName;
	}
	
	@Scriptable
	public String getRunDirectory()
	{
		return _runDirectory;
	}
	
	public void setRunDirectory(String dir)
	{
		_runDirectory = dir;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show up here; cloneLinkages is
	 * what builds a separate list.
	 */
	public void setDynamicLinkages(List<DynamicLinkage> dynLinkageList)
	{
		_dynamicLinkages = dynLinkageList;
	}
	
	@Scriptable
	public List<DynamicLinkage> getDynamicLinkages()
	{
		return _dynamicLinkages;
	}
	
	/**
	 * Stores a new RunTimeWindow built from the argument rather than the argument itself.
	 */
	public void setRunTimeWindow(RunTimeWindow rtw)
	{
		_rtw = new RunTimeWindow(rtw);
	}
	
	@Scriptable
	public RunTimeWindow getRunTimeWindow()
	{
		return _rtw;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("ComputeOptions:");
		sb.append(_simName);
		sb.append("\n");
		sb.append(" RunDirectory:");
		sb.append(_runDirectory);
		sb.append("\n");
		sb.append(" RunTimeWindow:");
		sb.append(_rtw);
		sb.append("\n");
		sb.append(" DSS File:");
		sb.append(_dssFileName);
		sb.append("\n");
		sb.append(" FPart:");
		sb.append(_fpart);
		sb.append("\n");
		sb.append("Force Compute:");
		sb.append(_forceCompute);
		sb.append("\n");
		if (_dynamicLinkages != null)
		{
			sb.append(_dynamicLinkages.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Scriptable
	public boolean shouldForceCompute()
	{
		return _forceCompute;
	}

	public void setForceCompute(boolean forceCompute)
	{
		_forceCompute = forceCompute;
	}

	public ComputeOptions clone()
	{
		ComputeOptions newCO = null;
		try
		{
			// super.clone copies every field by reference, so the window and the linkage list are
			// replaced next. On CloneNotSupportedException the message is printed and null is
			// returned.
			newCO = (ComputeOptions)super.clone();
			try
			{
				newCO._rtw = null;
				if (null != _rtw)
					newCO._rtw = _rtw.clone();
			}
			catch(RuntimeException cnse)
			{
				throw cnse;
			}
			newCO._dynamicLinkages = cloneLinkages();
		}
		catch (CloneNotSupportedException ex)
		{
			System.out.println("CloneNotSupportedException " + ex);
		}
		return (newCO);
	}
	
	public List<DynamicLinkage> cloneLinkages()
	{
		// Returns null when there is no list, so a copy keeps the difference between null and
		// empty; otherwise each linkage is cloned into a new list of the same size.
		List <DynamicLinkage> newList = null;
		if (_dynamicLinkages != null)
		{
			newList = new ArrayList<DynamicLinkage>(_dynamicLinkages.size());
			for (DynamicLinkage dl : _dynamicLinkages)
			{
				newList.add(dl.clone());
			}
		}
		return(newList);
	}

}

package hec2.plugin;

import hec2.plugin.model.ModelAlternative;

import java.util.List;

public class PathPartUtil
{
	public static String getWatFPartModelPart(ModelAlternative ma)
	{
		return getWatFPartModelPart(ma.getProgram(), ma.getName());
	}
	/**
	 * Builds the model part of an F-part:
	 * ProgramName-AltName
	 * The program name is shortened to at most 10 characters and
	 * the alternative name is truncated to 22 characters.
	 * @param mssProgram program name
	 * @param mssRun alternative name
	 * @return program-alternative
	 */
	public static String getWatFPartModelPart(String mssProgram, String mssRun)
	{
		// Neither argument may be null; the length checks run first.
		if(mssProgram.length() > 10)
		{
			mssProgram = getWatShortProgramName(mssProgram);
		}
		// Keeps at most 22 characters, so "Program-Alternative" is at most 33 characters long.
		if(mssRun.length() > 22)
		{
			mssRun = mssRun.substring(0,22);
		}

		StringBuilder ret = new StringBuilder();
		return ret.append(mssProgram).append("-").append(mssRun).toString();
	}
	/**
	 *
	 * @param fullLength
	 * @return reduced to 10 chars or less.
	 */
	public static String getWatShortProgramName(String fullLength)
	{
		if(fullLength == null)
		{
			return "";
		}
		if (fullLength.length() <= 10)
		{
			return fullLength;
		}
		// Only the first space is used. "Reservoir Simulation" gives "Reser" plus "Simul", so
		// "ReserSimul".
		int idx = fullLength.indexOf(' ');
		if( idx == -1 )
		{
			return fullLength.substring(0,10);
		}
		//else it is > 10 chars and has a space!
		String firstPart = "";

		if( idx > 5)
		{
			firstPart = fullLength.substring(0,5);
		}
		else
		{
			firstPart = fullLength.substring(0,idx);
		}
		String secondPart = fullLength.substring(idx+1);
		// The second part adds at most 5 characters, so the result is at most 10.
		if( secondPart.length() < 5)
		{
			return firstPart.concat(secondPart);
		}
		else
		{
			return firstPart.concat(secondPart.substring(0,5));
		}


	}
	/**
	 * returns the program-alternative of the ModelAlternative matching watPart,
	 * or watPart itself if none matches
	 */
	public static String getModelToLinkTo(String watPart, List<ModelAlternative> l)
	{
		String ret = watPart;

		if(watPart == null)
		{
			return watPart;
		}
		int size = l.size();
		
		for(int i=0; i < size; i++)
		{
			ModelAlternative ma = l.get(i);
			// An exact full-name match takes priority over a match against the shortened form.
			if(watPart.equals(ma.getProgram().concat("-").concat(ma.getName())))
			{
				return watPart;
			}
		}
		for(int i=0; i < size; i++)
		{
			ModelAlternative ma = l.get(i);
			// If the name matches the shortened form, the full program-alternative name is
			// returned.
			if(watPart.equals(PathPartUtil.getWatFPartModelPart(ma)))
			{
				return ma.getProgram().concat("-").concat(ma.getName());
			}
		}
		return ret;
	}
	public static ModelAlternative getModelAltToLinkTo(String watPart, List<ModelAlternative> l)
	{
		ModelAlternative ret = null;
		if(watPart == null)
		{
			return null;
		}
		int size = l.size();

		for(int i=0; i < size; i++)
		{
			ModelAlternative ma = l.get(i);
			if(watPart.equals(ma.getProgram().concat("-").concat(ma.getName())))
			{
				return ma;
			}
		}
		for(int i=0; i < size; i++)
		{
			ModelAlternative ma = l.get(i);
			if(watPart.equals(PathPartUtil.getWatFPartModelPart(ma)))
			{
				return ma;
			}
		}
		return ret;
	}

}

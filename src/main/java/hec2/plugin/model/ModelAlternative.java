/*
 * Describes one model alternative in a project: its program, name, file, key, tab type, icon and
 * variant name, plus optional ComputeOptions and a list of dynamic linkages. Run settings such as
 * the F part, DSS file, run time window and run directory are read through the ComputeOptions, and
 * they read as null when none are set. setFpart and setRunTimeWindow create the ComputeOptions on
 * first use. saveData writes the alternative to an XML element and loadData reads it back, with
 * each linkage writing and reading its own child element. set, clone and copyDynamicLinkages copy
 * from another alternative to different depths.
 */
package hec2.plugin.model;

import com.rma.model.Project;
import com.rma.util.XmlUtil;

import hec.lang.NamedType;
import hec.lang.annotation.Scriptable;
import hec.model.RunTimeWindow;

import hec2.plugin.DynamicLinkage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jdom.Element;

/**
 * Equality ignores case in the program and name, and compares the simulation name only when
 * either side has compute options. hashCode lowercases the program and name for the same reason.
 */
public class ModelAlternative extends NamedType implements Serializable, Cloneable
{
    static final long serialVersionUID = -8106246617295708117L;

    private String _fileName;
    private String _program;
    private String _simulationName;
    private ComputeOptions _computeOptions;
    private List<DynamicLinkage> _dynamicLinkageList;
    private String _key;
    /**
     * Starts at -1 until setTabType is called.
     */
    private int _tabType = -1;

    private Icon _icon;
    private String _variantName;

    public ModelAlternative()
    {
        super();
        // Starts with an empty list so loadData can clear and fill it straight away.
        _dynamicLinkageList = new ArrayList<>();
    }

    public void setFilename(String filename)
    {
        _fileName = filename;
    }

    @Scriptable
    public String getFilename()
    {
        return _fileName;
    }

    public void setProgram(String program)
    {
        _program = program;
    }

    @Scriptable
    public String getProgram()
    {
        return _program;
    }

    /**
     * Reads through the compute options and gives null when none are set; setFpart creates them
     * instead.
     */
    @Scriptable
    public String getFpart()
    {
        if (_computeOptions != null)
            return _computeOptions.getFpart();
        return null;
    }

    @Scriptable
    public String getDssFilename()
    {
        if (_computeOptions != null)
            return _computeOptions.getDssFilename();
        return null;
    }

    @Scriptable
    public RunTimeWindow getRunTimeWindow()
    {
        if (_computeOptions != null)
            return _computeOptions.getRunTimeWindow();
        return null;
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Resets only the file name and name; program, compute options and linkages keep their values.
     */
    public void clear()
    {
        _fileName = null;
        setName(null);
    }

    /**
     * Copies file name and program from ma, and takes a clone of its compute options so the two do
     * not share them. When ma has no compute options the current ones are kept, and dynamic
     * linkages are not touched here. A null ma clears the file name.
     */
    public void set(ModelAlternative ma)
    {
        super.set(ma);
        if (ma != null)
        {
            _fileName = ma._fileName;
            if (ma._computeOptions != null)
                _computeOptions = ma._computeOptions.clone();
            setProgram(ma.getProgram());
        }
        else
            _fileName = null;
    }

    /**
     * Clones each linkage of ma into a new list, so edits to either side's linkages stay separate.
     * A null or empty source list leaves this alternative with a new empty list.
     */
    public void copyDynamicLinkages(ModelAlternative ma)
    {
        List<DynamicLinkage> list = ma.getDynamicLinkages();
        if ((list != null) && (list.size() > 0))
        {
            List<DynamicLinkage> tempList = new ArrayList<DynamicLinkage>(list.size());
            for (int i = 0; i < list.size(); ++i)
            {
                DynamicLinkage dl = list.get(i);
                DynamicLinkage dlClone = dl.clone();
                tempList.add(dlClone);
            }
            setDynamicLinkages(tempList);
        }
        else
        {
            setDynamicLinkages(new ArrayList<DynamicLinkage>(0));
        }
    }

    public boolean saveData(Element ele)
    {
        if (ele == null)
        {
            return (false);
        }
        ele.setAttribute("Program", _program);
        String name = getName();
        if (name != null)
        {
            ele.setAttribute("Name", name);
        }
        if (getFilename() != null)
        {
            // Stores the file as a path relative to the current project rather than the name as
            // given.
            String relPath = Project.getCurrentProject().getRelativePath(getFilename());
            ele.setAttribute("File", relPath);
        }
        XmlUtil.saveDescription(ele, this);
        // The DynamicLinkages element is added only when there is at least one linkage, so an
        // empty list writes nothing; each linkage then adds its own child under it.
        if (_dynamicLinkageList != null)
        {
            Element listRoot = new Element("DynamicLinkages");
            int numLink = _dynamicLinkageList.size();
            if (numLink > 0)
            {
                ele.addContent(listRoot);
                DynamicLinkage dynlink;
                int i;
                for (i = 0; i < numLink; i++)
                {
                    dynlink = _dynamicLinkageList.get(i);
                    dynlink.saveData(listRoot);
                }
            }
        }

        return (true);
    }

    public boolean loadData(Element data)
    {
        if (data == null)
        {
            return (false);
        }

        // Clears first so linkages from an earlier load or setDynamicLinkages call do not mix with
        // the ones read here.
        _dynamicLinkageList.clear();

        Element e;
        Element child;

        setName(data.getAttributeValue("Name"));
        setProgram(data.getAttributeValue("Program"));
        setFilename(data.getAttributeValue("File"));
        XmlUtil.setDescription(data, this);
        DynamicLinkage dynlink;
        List<Element> list;
        child = data.getChild("DynamicLinkages");
        if (child != null)
        {
            list = child.getChildren();
            if (list != null)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    e = list.get(i);
                    dynlink = new DynamicLinkage();
                    // Only linkages whose own loadData returns true are kept; the others are
                    // dropped, and the method still returns true.
                    if (dynlink.loadData(e))
                    {
                        _dynamicLinkageList.add(dynlink);
                    }
                }
            }
        }
        return (true);
    }

    /**
     * Copies the fields by reference, so the clone shares its ComputeOptions and linkage list with
     * this alternative; set and copyDynamicLinkages give separate copies. Returns null if cloning
     * fails.
     */
    public ModelAlternative clone()
    {
        ModelAlternative newMA = null;
        try
        {
            newMA = (ModelAlternative)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            System.out.println("CloneNotSupportedException " + ex);
        }
        return (newMA);
    }

    @Scriptable
    public String getRunDirectory()
    {
        if (_computeOptions != null)
            return _computeOptions.getRunDirectory();
        return null;
    }

    public void setSimulationName(String simulationName)
    {
        _simulationName = simulationName;
    }

    /**
     * Compute options win when present, even if their simulation name is null; the field set by
     * setSimulationName is returned only when there are no compute options. For example, with
     * options named "Run1" and the field "Run2", this returns "Run1".
     */
    @Scriptable
    public String getSimulationName()
    {
        if (_computeOptions != null)
            return _computeOptions.getSimulationName();
        else
            return _simulationName;
    }

    /**
     * Hashes only name and program, both lowercased, so objects that the case-insensitive equals
     * treats as equal hash alike. The simulation name is left out because equals compares it only
     * in some cases. A null field adds 0, so result = 31 * (31 + hash of name) + hash of program.
     */
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_name == null) ? 0 : _name.toLowerCase().hashCode());
        result = prime * result + ((_program == null) ? 0 : _program.toLowerCase().hashCode());
        return result;
    }

    public boolean equals(Object object)
    {
        if (object instanceof ModelAlternative)
        {
            return equals((ModelAlternative)object);
        }
        else
            return false;
    }

    @Scriptable
    public boolean equals(ModelAlternative other)
    {
        if (other == null)
            return false;
        if (other == this)
            return true;
        // The reference check lets two null programs pass. A null on only one side fails, either
        // because myProgram is null or because equalsIgnoreCase returns false for a null argument.
        // "Ras" and "RAS" match.
        String myProgram = getProgram();
        String otherProgram = other.getProgram();
        if ((myProgram != otherProgram) && ((myProgram == null) || (!myProgram
                .equalsIgnoreCase(otherProgram))))
        {
            return false;
        }

        // Two null names count as equal without looking at the simulation name; a null on only one
        // side is unequal.
        if ((getName() == null) && (other.getName() == null))
        {
            return true;
        }

        else
        {
            if ((getName() != null) && (other.getName() != null))
            {
                boolean retVal = getName().equalsIgnoreCase(other.getName());
                // The simulation name is compared case-sensitively when either side has compute
                // options, and only when both sides have a simulation name; a null on either side
                // leaves the result to the name match.
                if (retVal && (_computeOptions != null || other._computeOptions != null))
                {
                    if (getSimulationName() != null &&
                            other.getSimulationName() != null)
                    {
                        retVal = getSimulationName().equals(other.getSimulationName());
                    }
                }

                return retVal;
            }
            else
            {
                return false;
            }
        }
    }

    public void setComputeOptions(ComputeOptions co)
    {
        _computeOptions = co;
    }

    @Scriptable
    public ComputeOptions getComputeOptions()
    {
        return _computeOptions;
    }

    /**
     * Creates compute options on first use so the value has somewhere to live; after this
     * getComputeOptions no longer returns null.
     */
    public void setFpart(String fpart)
    {
        if (_computeOptions == null)
            _computeOptions = new ComputeOptions();
        _computeOptions.setFpart(fpart);
    }

    public void setRunTimeWindow(RunTimeWindow rtw)
    {
        if (_computeOptions == null)
            _computeOptions = new ComputeOptions();
        _computeOptions.setRunTimeWindow(rtw);
    }

    /**
     * Stores the list itself, not a copy.
     */
    public void setDynamicLinkages(List<DynamicLinkage> dynLinkageList)
    {
        _dynamicLinkageList = dynLinkageList;
    }

    public List<DynamicLinkage> getDynamicLinkages()
    {
        return _dynamicLinkageList;
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public boolean hasDynamicLinkage()
    {
        if ((_dynamicLinkageList != null) && (_dynamicLinkageList.size() > 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setKey(String key)
    {
        _key = key;
    }

    @Scriptable
    public String getKey()
    {
        return _key;
    }

    public void setTabType(int tabType)
    {
        _tabType = tabType;
    }

    @Scriptable
    public int getTabType()
    {
        return _tabType;
    }

    public void setIcon(Icon icon)
    {
        _icon = icon;
    }

    @Scriptable
    public Icon getIcon()
    {
        return _icon;
    }

    public void setVariantName(String name)
    {
        _variantName = name;
    }

    public String getVariantName()
    {
        return _variantName;
    }

}

package hec2.plugin.model;

import com.rma.util.XmlUtil;

import org.jdom.Element;

/**
 * Stores and manages a breach location along a particular river reach.
 * 
 */
public class BreachLocation implements Cloneable
{
    /**
     * River where the breach should be located.
     */
    private String riverName;

    /**
     * Specific reach on the river where the breach should be located.
     */
    private String reachName;

    /**
     * Location along the reach of the river centerline to locate the breach.
     */
    private double riverStation;

    /**
     * Name or description of the river centerline location.
     */
    private String nodeName;

    /*
     * Storage Area Connection
     */
    private String connectionName;
    /**
     * Trigger mode.
     */
    private String triggerMode;

    /**
     * Water surface elevation to trigger the breach.
     */
    private double triggerWS;

    /**
     * Time delay after trigger to wait before beginning breach activation.
     */
    private int triggerDuration;

    /**
     * Whether the breach is enabled.
     */
    private boolean enabled;
    /**
     * Chooses the identity: a storage area breach is keyed by its connection name, any other by
     * river, reach and station. This affects equals, toString, hashCode and the XML form.
     */
    private boolean storageAreaBreach;

    /**
     * Initializes a new breach location.
     */
    public BreachLocation()
    {
    }

    /**
     * Initializes a new breach location.
     * 
     * @param riverName River name where the breach should be located.
     * @param reachName Specific reach on the river where the breach should be located.
     * @param riverStation Location along the reach of the river centerline to locate the breach.
     * @param nodeName Name or description of the river centerline location.
     * @param triggerWS Water surface elevation to trigger the breach.
     */
    public BreachLocation(String riverName, String reachName, double riverStation, String nodeName, double triggerWS)
    {
        this();

        this.riverName = riverName;
        this.reachName = reachName;
        this.riverStation = riverStation;
        this.nodeName = nodeName;
        this.triggerWS = triggerWS;
    }

    public String getRiverName()
    {
        return riverName;
    }

    public void setRiverName(String riverName)
    {
        this.riverName = riverName;
    }

    public String getReachName()
    {
        return reachName;
    }

    public void setReachName(String reachName)
    {
        this.reachName = reachName;
    }

    public double getRiverStation()
    {
        return riverStation;
    }

    public void setRiverStation(double riverStation)
    {
        this.riverStation = riverStation;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getTriggerMode()
    {
        return triggerMode;
    }

    public void setTriggerMode(String triggerMode)
    {
        this.triggerMode = triggerMode;
    }

    public double getTriggerWS()
    {
        return triggerWS;
    }

    public void setTriggerWS(double triggerWS)
    {
        this.triggerWS = triggerWS;
    }

    public int getTriggerDuration()
    {
        return triggerDuration;
    }

    public void setTriggerDuration(int triggerDuration)
    {
        this.triggerDuration = triggerDuration;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean isStorageAreaBreach()
    {
        return storageAreaBreach;
    }

    public void setStorageAreaBreach(boolean storageAreaBreach)
    {
        this.storageAreaBreach = storageAreaBreach;
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        if (object instanceof BreachLocation)
        {
            return (this.equals((BreachLocation)object));
        }
        else
            return false;
    }

    /**
     * Comparison follows only this side's storage area flag. A null connection name, river name or
     * reach name on this side throws NullPointerException.
     */
    public boolean equals(BreachLocation other)
    {
        if (other == null)
            return false;
        if (this.isStorageAreaBreach())
        {
            return (this.connectionName.equals(other.connectionName));
        }
        else
        {
            if (this.getRiverName().equalsIgnoreCase(other.getRiverName())
                    && this.getReachName().equalsIgnoreCase(other.getReachName())
                    && this.getRiverStation() == other.getRiverStation())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    /**
     * Display name of the breach.
     */
    public String toString()
    {
        if (this.isStorageAreaBreach())
            return this.connectionName;
        else
            if (nodeName != null && !(nodeName.length() == 0))
            {
                return (nodeName + "@" + riverStation);
            }
            else
            {
                return (riverName + "@" + riverStation);
            }
    }

    @Override
    public int hashCode()
    {
        // Built from the fields equals compares, lowercased where equals ignores case.
        if (this.isStorageAreaBreach())
            return String.valueOf(connectionName).hashCode();
        return (riverName + "@" + reachName + "@" + riverStation).toLowerCase().hashCode();
    }

    public Element getXMLElement()
    {
        Element breachElement = new Element("BreachLocation");

        if (this.isStorageAreaBreach())
        {
            Element connectionElement = new Element("Connection");
            connectionElement.setText(connectionName);
            breachElement.addContent(connectionElement);
        }
        else
        {
            Element river = new Element("River");
            river.setText(getRiverName());
            breachElement.addContent(river);

            Element reach = new Element("Reach");
            reach.setText(getReachName());
            breachElement.addContent(reach);

            Element riverStation = new Element("RiverStation");
            riverStation.setText(String.valueOf(getRiverStation()));
            breachElement.addContent(riverStation);
        }

        String nodeName = getNodeName();
        if (nodeName != null && !(nodeName.length() == 0))
        {
            Element nodeNameElement = new Element("NodeName");
            nodeNameElement.setText(nodeName);
            breachElement.addContent(nodeNameElement);
        }

        Element triggerMode = new Element("TriggerMode");
        // Always writes WSE regardless of the stored trigger mode.
        triggerMode.setText("WSE");
        breachElement.addContent(triggerMode);

        Element triggerWS = new Element("TriggerWS");
        triggerWS.setText(String.valueOf(getTriggerWS()));
        breachElement.addContent(triggerWS);

        Element triggerDuration = new Element("TriggerDuration");
        triggerDuration.setText(String.valueOf(getTriggerDuration()));
        breachElement.addContent(triggerDuration);

        Element enabledElement = new Element("Enabled");
        // Enabled is written as 1 or 0 and read back as true only for 1. A missing element
        // defaults to enabled.
        enabledElement.setText((enabled ? "1" : "0"));
        breachElement.addContent(enabledElement);

        return (breachElement);
    }

    public boolean setXMLElement(Element breachIn)
    {
        // Any other element name is rejected with no fields changed. A null argument throws.
        if (!"BreachLocation".equals(breachIn.getName()))
        {
            return false;
        }

        Element temp;

        temp = breachIn.getChild("Connection");
        if (temp != null)
        {
            this.setConnectionName(temp.getText());
            this.setStorageAreaBreach(true);
        }
        else
        {
            temp = breachIn.getChild("River");
            if (temp != null)
            {
                setRiverName(temp.getText());
            }

            temp = breachIn.getChild("Reach");
            if (temp != null)
            {
                setReachName(temp.getText());
            }

            // A missing or unparsable station reads as 0.0; river and reach keep their previous
            // values when absent.
            setRiverStation(XmlUtil.getContentAsDouble(breachIn.getChild("RiverStation"), 0.0));
            this.setStorageAreaBreach(false);
        }

        temp = breachIn.getChild("NodeName");
        if (temp != null)
        {
            setNodeName(temp.getText());
        }

        temp = breachIn.getChild("TriggerMode");
        if (temp != null)
        {
            setTriggerMode(temp.getText());
        }

        setTriggerWS(XmlUtil.getContentAsDouble(breachIn.getChild("TriggerWS"), 0.0));
        setTriggerDuration(XmlUtil.getContentAsInt(breachIn.getChild("TriggerDuration"), 0));
        setEnabled(XmlUtil.getContentAsInt(breachIn.getChild("Enabled"), 1) == 1);
        return true;
    }

    public void setConnectionName(String name)
    {
        this.connectionName = name;
    }

    public String getConnectionName()
    {
        return this.connectionName;
    }

    @Override
    public BreachLocation clone()
    {
        try
        {
            // Shallow copy; every field is a primitive or a String, so the clone is independent.
            return (BreachLocation)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

}

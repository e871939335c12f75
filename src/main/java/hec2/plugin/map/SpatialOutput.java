/*
 * Spatial output contract: besides date-progress listening and date holding from its parent
 * interfaces, it takes a list of map windows, reports its output time, and gets and sets its model
 * alternative.
 */
package hec2.plugin.map;

import com.rma.animation.progress.DateProgressListener;
import com.rma.animation.dates.DatesHolder;
import com.rma.client.MapWindow;

import hec.heclib.util.HecTime;

import hec2.plugin.model.ModelAlternative;

import java.util.List;

public interface SpatialOutput extends DateProgressListener, DatesHolder
{

    void setMapWindows(List<MapWindow> mapWindows);

    HecTime getOutputTime();

    ModelAlternative getModelAlternative();

    void setModelAlternative(ModelAlternative modelAlternative);
}

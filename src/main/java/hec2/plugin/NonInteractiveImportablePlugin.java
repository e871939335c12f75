/*
 * Lets a plugin import a watershed from a workspace directory without user interaction.
 */
package hec2.plugin;

import com.rma.model.Project;

import hec2.model.CaviVersion;

import java.io.File;

public interface NonInteractiveImportablePlugin {
    public boolean importWatershed(Project proj, File wrkspcDir, CaviVersion version)
    	throws hec.lang.ImportException;
}

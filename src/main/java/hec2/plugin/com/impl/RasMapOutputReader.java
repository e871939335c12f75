/*
 * Loads an XML map document with JDOM and derives the output files it lists for one plan name.
 * getLocationList and getOutputFileNameList walk the Layer elements whose Name attribute starts
 * with Results\<plan>\ and group their Source file names per layer. getOutputFileList instead
 * counts the Source children of the plan's terrain layer and makes up one Depth<i>.tms name per
 * source. Each public call reloads the document from mapFileName, so no parsed state is kept
 * between calls.
 */
package hec2.plugin.com.impl;

import com.rma.io.FileManagerImpl;
import com.rma.io.RmaFile;
import com.rma.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import rma.util.RMAIO;

public class RasMapOutputReader {
    /**
     * Expected root element name; a mismatch is only printed, and parsing goes on anyway.
     */
    private static final String MAPPER_ROOT = "RASMapper";
    private static final String PLANS_ELEMENT = "RASPlans";
    /**
     * Declared as Object, but its runtime value is a String, so equals still compares element
     * names as text.
     */
    private static final Object PLAN_ELEMENT_NAME = "RASPlan";
    private static final String NAME_ATTRIBUTE = "Name";
    private static final String TERRAIN_ELEMENT = "Terrain";
    private static final String PROFILES_ELEMENT = "Profiles";
    private static final String LAYER_ELEMENT = "Layer";
    private static final String NAME_ELEMENT = "Name";
    private static final String STORED_ATTRIBUTE = "Stored";
    private static final String SOURCE_ELEMENT = "Source";
    private static final String FILENAME_ATTRIBUTE = "Filename";
    /**
     * An XML element name cannot contain a space, so lookups with this value return an empty list
     * and the callers then fall back to GRID_SOURCE_ELEMENT.
     */
    private static final String SOURCE_TYPE_ELEMENT = "Source Type";
    private static final String GRID_SOURCE_ELEMENT = "Source";
    private static final String SOURCE_FILENAME_ATTRIBUTE = "Filename";
    /**
     * Single output layer that getOutputFileListOld uses when the plan has no Profiles text.
     */
    private static final String MAX_WS_LAYER = "Max WS";
    private static final String TMS_EXTENSION = ".tms";
    /**
     * Made-up grid names are DEPTH_PREFIX + index + TMS_EXTENSION; for example, index 2 gives
     * Depth2.tms.
     */
    private static final String DEPTH_PREFIX = "Depth";
    private static final String ARRIVAL_NAME = "Arrival";
    private static final String LABEL_TEXT = "Ression";
    /**
     * First segment of a layer Name path; for plan P the required prefix is Results\P\.
     */
    private static final String RESULTS_FOLDER = "Results";
    /**
     * Passed to the file manager on every public call, so the document is re-read each time.
     */
    private String mapFileName;
    private String planName;
    private String scratchText;

    /**
     * Only stores the two names; no file is touched until a list method runs, so a bad path shows
     * up only then.
     */
    public RasMapOutputReader(String rasMapFileName, String hrasPlanName) {
        mapFileName = rasMapFileName;
        planName = hrasPlanName;
    }

    /**
     * Yields one OutputGroup per stored result layer of the plan, or an empty list when the
     * document cannot be loaded.
     */
    public List<OutputGroup> getLocationList() {
        RmaFile mapFile = FileManagerImpl.getFileManager().getFile(mapFileName);
        Document rasMapDoc = XmlUtil.loadDocument(mapFile);

        if (rasMapDoc == null) {
            System.out.println("openFile: failed to load file " + mapFile.getAbsolutePath());
            return new ArrayList<OutputGroup>(0);
        }

        // try to get layers for unique plan name
        return getOutputFileList(planName, mapFile, rasMapDoc, false);

    }

    /**
     * The names are not read from the XML; they are built from a count. A terrain layer with three
     * Source children yields Depth0.tms, Depth1.tms and Depth2.tms.
     */
    public List<String> getOutputFileList() {
        RmaFile mapFile = FileManagerImpl.getFileManager().getFile(mapFileName);
        Document rasMapDoc = XmlUtil.loadDocument(mapFile);

        if (rasMapDoc == null) {
            System.out.println("openFile: failed to load file " + mapFile.getAbsolutePath());
            return new ArrayList<String>(0);
        }

        // try to get layers for unique plan name
        int gridCount = countOutputGrids(planName, mapFile, rasMapDoc, false);
        // countOutputGrids returns 1 when the document has no Plans element, so that case still
        // gives a single Depth0.tms; a count of 0 gives an empty list.
        List<String> gridFileNames = new ArrayList<String>(gridCount);

        if (gridCount > 0) {
            for (int i = 0; i < gridCount; i++) {
                gridFileNames.add(DEPTH_PREFIX + String.valueOf(i) + TMS_EXTENSION);
            }
        }

        return gridFileNames;
    }

    /**
     * Flattens the groups in layer order, then source order within each layer, into one list of
     * absolute paths.
     */
    public List<String> getOutputFileNameList() {
        RmaFile mapFile = FileManagerImpl.getFileManager().getFile(mapFileName);
        Document rasMapDoc = XmlUtil.loadDocument(mapFile);

        if (rasMapDoc == null) {
            System.out.println("getOutputFileNameList: failed to load file " + mapFile.getAbsolutePath());
            return new ArrayList<String>(0);
        }

        //get the grid layers (e,g. Depth, Velocity)
        List<OutputGroup> ogList = getOutputFileList(planName, mapFile, rasMapDoc, false);

        //add the individual files in each group to the full list.
        List<String> fullList = new ArrayList<String>();
        for (int i = 0; i < ogList.size(); i++) {
            OutputGroup og = ogList.get(i);
            fullList.addAll(og.getFiles());

        }
        return fullList;

    }

    /**
     * Keeps layers whose Name begins with Results\<plan>\. It skips the Geometry layer and layers
     * with Stored false, and collects each remaining layer's Source Filename values into a group
     * named after the last path segment. Layers left with no files are dropped.
     */
    protected List<OutputGroup> getOutputFileList(String hrasPlanName, RmaFile mapFile, Document rasMapDoc, boolean tryUsingPrefix) {
        Element root = rasMapDoc.getRootElement();
        List<OutputGroup> outputFileNameList = new ArrayList<OutputGroup>();

        // make sure this is a rasmapper file
        if (!MAPPER_ROOT.equals(root.getName())) {
            System.out.println("getOutputFileList:file " + mapFile.getAbsolutePath() +
                    " Doesn't appear to be a RasMapper file " +
                    "Root Element name=" + root.getName() + " expected " + MAPPER_ROOT);

        }

        // Only direct children of the root are examined; Layer elements nested deeper are not
        // seen.
        List children = root.getChildren(LAYER_ELEMENT);
        if (children == null || children.isEmpty())
            return outputFileNameList;


        //Get results folder name
        String resultsElement = RESULTS_FOLDER.concat("\\").concat(hrasPlanName.concat("\\"));

        //loop thru layers and get the resulting files.
        String rawParent = mapFile.getParent();
        for (int i = 0; i < children.size(); i++) {
            Element cur = (Element) children.get(i);
            if (cur == null)
                continue;
            String namepath = cur.getAttributeValue(NAME_ATTRIBUTE);
            if (namepath == null || !namepath.startsWith(resultsElement))
                continue;
            // the layer name is the last part of the name path
            int ix = namepath.lastIndexOf("\\");
            String layerName = "Unknown";
            if (ix > -1)
                layerName = namepath.substring(ix + 1);

            // skip the Geometry layer
            if ("Geometry".equals(layerName))
                continue;

            // skip non selected layers.
            boolean isStored = XmlUtil.getAttributeValueAsBoolean(cur, STORED_ATTRIBUTE, true);
            if (!isStored) {
                continue;
            }
            //look for list of files for each layer.
            OutputGroup og = new OutputGroup(layerName);

            //find the Source element, which includes the list of output files.
            List sourceList = cur.getChildren(SOURCE_ELEMENT);
            if (sourceList != null && !sourceList.isEmpty()) {
                for (int k = 0; k < sourceList.size(); k++) {
                    Element src = (Element) sourceList.get(k);
                    String outFile = src.getAttributeValue(FILENAME_ATTRIBUTE);

                    // if we have an outfile, prepend the rawParent (directory for the mapfile).
                    if (outFile != null) {
                        // Absolute Filename values are kept as they are; relative ones are joined
                        // onto the map file's directory.
                        if (!RMAIO.isFullPath(outFile))
                            outFile = RMAIO.makeAbsolutePath(rawParent, outFile);
                        // addFile drops empty names, so a layer whose Filename attributes are all
                        // empty ends with size 0 and is skipped below.
                        og.addFile(outFile);
                    }
                } //end for sources

                if (og.size() > 0)
                    outputFileNameList.add(og);
            } //end if found any sources
        } // end for layers
        return outputFileNameList;
    }

    // this version produces a list of files instead of groups
    protected List<String> getOutputFileListOld(String hrasPlanName, RmaFile mapFile, Document rasMapDoc, boolean tryUsingPrefix) {
        // Finds the RASPlan child whose Name text equals the plan and takes its Terrain text as a
        // layer name. For that Layer, it returns one entry per output layer in the plan's
        // comma-separated Profiles text for each Source that has a Filename. With Profiles "Max
        // WS,PF 1" and two sources, the order is Max WS+Depth0.tms, PF 1+Depth0.tms, Max
        // WS+Depth1.tms, PF 1+Depth1.tms, each joined by concatPath.
        Element root = rasMapDoc.getRootElement();
        List<String> outputFileNameList = new ArrayList<String>();

        // make sure this is a rasmapper file
        if (!MAPPER_ROOT.equals(root.getName())) {
            System.out.println("getOutputFileList:file " + mapFile.getAbsolutePath() +
                    " Doesn't appear to be a RasMapper file " +
                    "Root Element name=" + root.getName() + " expected " + MAPPER_ROOT);

        }
        Element plans = root.getChild(PLANS_ELEMENT);
        if (plans == null) {
            System.out.println("getOutputFileList:failed to get Element " + PLANS_ELEMENT + " from rasmapper file " + mapFile.getAbsolutePath());
            return outputFileNameList;
        }

        // search for the terrain layer for current planName
        List childPlans = plans.getChildren();

        String[] outputLayers = null;

        // In the retry pass a colon is appended and plans are matched by prefix, so plan P matches
        // stored names starting with P:.
        if (tryUsingPrefix)
            hrasPlanName = hrasPlanName.concat(":");


        for (int i = 0; i < childPlans.size(); i++) {
            Element cur = (Element) childPlans.get(i);
            if (!PLAN_ELEMENT_NAME.equals(cur.getName()))
                continue;
            Element planNameElem = cur.getChild(NAME_ELEMENT);
            if (planNameElem == null) {
                continue;
            }
            String curPlanName = planNameElem.getText();
            // match full name (plan:prj), or only base plan name
            boolean match =false;
            if (tryUsingPrefix)
                match = curPlanName.startsWith(hrasPlanName);
            else
                 match = hrasPlanName.equals(curPlanName);
            if( match) {
                // get terrain and processParameters for current unique plan name
                Element terrainElement = cur.getChild(TERRAIN_ELEMENT);
                if (terrainElement == null){
                    System.out.println("getOutputGridNumberForPlan:no Terrain element for " +  hrasPlanName);
                    // Retries in prefix mode. Each further retry appends another colon, so the
                    // prefix eventually matches no plan and the recursion stops.
                    return getOutputFileListOld(hrasPlanName, mapFile, rasMapDoc, true);
                }
                System.out.println("getOutputFileList:found terrain layer for " +  curPlanName);
                String terrainLayer = terrainElement.getText();


                // get process parameters for this plan
                Element processParameterElement = cur.getChild(PROFILES_ELEMENT);
                String processParams = null;
                if (processParameterElement != null)
                    processParams = processParameterElement.getText();

                // A layer is picked when its Name attribute equals the terrain text exactly.
                List layersList = root.getChildren(LAYER_ELEMENT);
                // get the grid source element in that layer
                for (int k = 0; k < layersList.size(); k++) {
                    Element curLayer = (Element) layersList.get(k);
                    if (terrainLayer.equals(curLayer.getAttributeValue(NAME_ATTRIBUTE))) {
                        // get output file list

                        List gridSourceList = curLayer.getChildren(SOURCE_TYPE_ELEMENT);
                        if (gridSourceList == null || gridSourceList.size() == 0)
                            gridSourceList = curLayer.getChildren(GRID_SOURCE_ELEMENT);

                        if (gridSourceList == null || gridSourceList.size() == 0) {
                            System.out.println("getOutputFileList:failed to find Source element for  layer " + terrainLayer);
                            return outputFileNameList;
                        }
                        System.out.println("getOutputFileList:found " + gridSourceList.size() +" grids for "+hrasPlanName);

                        // parse process parameters for this layer
                        if (processParams != null) {
                            // split processParams into its output layers
                            outputLayers = processParams.split(",");
                        }
                        // Without Profiles text, each source yields exactly one name, under
                        // MAX_WS_LAYER.
                        if (outputLayers == null) {
                            outputLayers = new String[1];
                            outputLayers[0] = MAX_WS_LAYER;
                        }
                        for (int m = 0; m < gridSourceList.size(); m++) {
                            // Sources without a Filename are skipped but still use up their index
                            // m, so Depth numbering follows position in the Source list.
                            if (((Element) gridSourceList.get(m)).getAttributeValue(SOURCE_FILENAME_ATTRIBUTE) != null) {
                                // repeat the file name once for each source layer in processParams
                                // add expected filename
                                for (int n = 0; n < outputLayers.length; n++) {
                                    String tmsName = DEPTH_PREFIX + m + TMS_EXTENSION;
                                    outputFileNameList.add(RMAIO.concatPath(outputLayers[n], tmsName));
                                }
                            }

                        }
                        // Returns at the first matching plan whose terrain layer exists; if no
                        // Layer carries the terrain name, the search goes on with later plans.
                        return outputFileNameList;
                    }
                }
            }
        }
        return outputFileNameList;

    }

    /**
     * Uses the same plan-to-terrain-layer lookup as getOutputFileListOld but returns only the
     * number of Source children, including those without a Filename. Returns 1 with no Plans
     * element, and 0 when no plan, terrain layer or source is found.
     */
    private int countOutputGrids(String hrasPlanName, RmaFile mapFile, Document rasMapDoc, boolean tryUsingPrefix) {
        Element root = rasMapDoc.getRootElement();

        // make sure this is a rasmapper file
        if (!MAPPER_ROOT.equals(root.getName())) {
            System.out.println("getOutputGridNumberForPlan:file " + mapFile.getAbsolutePath() +
                    " Doesn't appear to be a RasMapper file " +
                    "Root Element name=" + root.getName() + " expected " + MAPPER_ROOT);

        }
        Element plans = root.getChild(PLANS_ELEMENT);
        if (plans == null) {
            System.out.println("getOutputGridNumberForPlan:failed to get Element " + PLANS_ELEMENT + " from rasmapper file " + mapFile.getAbsolutePath());
            return 1;
        }

        // search for the terrain layer for current planName
        List childPlans = plans.getChildren();

        if (tryUsingPrefix)
            hrasPlanName = hrasPlanName.concat(":");

        for (int i = 0; i < childPlans.size(); i++) {
            Element cur = (Element) childPlans.get(i);
            if (!PLAN_ELEMENT_NAME.equals(cur.getName()))
                continue;

            Element planNameElem = cur.getChild(NAME_ELEMENT);
            if (planNameElem == null) {
                continue;
            }
            // match full name (plan:prj), or only base plan name
            boolean match = false;
            String curPlanName = planNameElem.getText();
            if (tryUsingPrefix)
                match = curPlanName.startsWith(hrasPlanName);
            else
                match = hrasPlanName.equals(curPlanName);
            if( match) {
                // get terrain for current unique plan name
                Element terrainElement = cur.getChild(TERRAIN_ELEMENT);
                if (terrainElement == null){
                    System.out.println("getOutputGridNumberForPlan:no Terrain element for " +  hrasPlanName);
                    // Same prefix retry as in getOutputFileListOld, ending once the growing colon
                    // suffix matches no plan.
                    return countOutputGrids(hrasPlanName, mapFile, rasMapDoc, true);
                }
                System.out.println("getOutputGridNumberForPlan:found terrain layer for " +  curPlanName);
                String terrainLayer = terrainElement.getText();

                List layersList = root.getChildren(LAYER_ELEMENT);
                // get the grid source element in that layer
                for (int k = 0; k < layersList.size(); k++) {
                    Element curLayer = (Element) layersList.get(k);
                    if (terrainLayer.equals(curLayer.getAttributeValue(NAME_ATTRIBUTE))) {
                        // get output file list

                        List gridSourceList = curLayer.getChildren(SOURCE_TYPE_ELEMENT);
                        if (gridSourceList == null || gridSourceList.size() == 0)
                            gridSourceList = curLayer.getChildren(GRID_SOURCE_ELEMENT);

                        if (gridSourceList == null || gridSourceList.size() == 0) {
                            System.out.println("getOutputGridNumberForPlan:failed to find Source element for  layer " + terrainLayer);
                            return 0;
                        }
                        System.out.println("getOutputGridNumberForPlan:found " + gridSourceList.size() +" grids for "+hrasPlanName);

                        return gridSourceList.size();
                    }
                }
            }
        }
        return 0;

    }

// usage example
    public static void main(String[] args) {
        // Needs the map file path and the plan name; with fewer arguments it prints usage and
        // exits with status 1.
        if (args == null || args.length < 2) {
            System.out.println("USAGE:" + RasMapOutputReader.class.getName() + " rasmap_file plan_name");
            System.exit(1);
        }


        RasMapOutputReader reader = new RasMapOutputReader(args[0], args[1]);
        // Prints the made-up Depth<i>.tms names, not the per-layer file paths.
        List<String> outNameList = reader.getOutputFileList();
        for (int i = 0; i < outNameList.size(); i++) {
            String cur = outNameList.get(i);
            System.out.println("main:" + cur);
        }

    }
}
